package com.lorlerix.bst.model;

import java.io.Serializable;

/**
 * One friend of the friend list. Serializable because the whole list is handed to the friend
 * search screen as an extra.
 */
public class FriendsModel implements Serializable
{
}
