package com.lorlerix.bst.model;

import java.util.List;

/**
 * Watchers of a question: total is the full count, ask_watch_list the watchers sent with it.
 */
public class AskWatchModel
{
    /**
     * total is the full count, so it can exceed the size of ask_watch_list.
     */
    private int total;
    /**
     * Stays null when never set; check before iterating.
     */
    private List<AskWatchListBean> ask_watch_list;

    public int getTotal()
    {
        return total;
    }

    public void setTotal(int total)
    {
        this.total = total;
    }

    public List<AskWatchListBean> getAsk_watch_list()
    {
        return ask_watch_list;
    }

    public void setAsk_watch_list(List<AskWatchListBean> ask_watch_list)
    {
        this.ask_watch_list = ask_watch_list;
    }

    /**
     * One watcher. The avatar key is spelled "avator".
     */
    public static class AskWatchListBean
    {
        private String name;
        /**
         * Keep this spelling in the field and its accessors so it still lines up with the key.
         */
        private String avator;

        public String getName()
        {
            return name;
        }

        public void setName(String name)
        {
            this.name = name;
        }

        public String getAvator()
        {
            return avator;
        }

        public void setAvator(String avator)
        {
            this.avator = avator;
        }
    }
}
