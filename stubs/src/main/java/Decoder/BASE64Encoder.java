/*
 * Stand-in for Decoder.BASE64Encoder, the Base64 encoder class of an outside jar that is not served
 * here. Only the member APIManager calls (encode of a byte array) is written; it does the Base64
 * encoding with java.util.Base64.
 */
package Decoder;

import java.util.Base64;

public class BASE64Encoder {

    public String encode(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }
}
