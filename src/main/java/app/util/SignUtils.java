package app.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

/**
 * The request signature: the parameters in ascending key order, "sign" and empty values left
 * out, joined as key=value with '&', hashed with MD5 over the given charset, upper-case hex.
 * The caller's token is one of the signed parameters, so it keys the signature without being
 * sent.
 */
public class SignUtils {

    public static String sign(String charset, SortedMap<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> e : params.entrySet()) {
            if (e.getKey() == null || e.getValue() == null || "sign".equals(e.getKey())) {
                continue;
            }
            String value = String.valueOf(e.getValue());
            if (value.isEmpty()) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(value);
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(charset));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** URL-encodes a value in the given charset. */
    public static String urlEncode(String value, String charset) {
        try {
            return URLEncoder.encode(value == null ? "" : value, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
