package Decoder;

import java.io.IOException;

/**
 * Stand-in for the Decoder.BASE64Decoder library class (not served by any registry reachable
 * here). It decodes nothing: the only caller decodes the app's own hidden strings, which stay
 * hidden, so every call fails as a bad input would.
 */
public class BASE64Decoder {
    public byte[] decodeBuffer(String s) throws IOException {
        throw new IOException("not decoded: stand-in");
    }
}
