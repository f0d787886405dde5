/*
 * Computes message digests with MessageDigest and turns digest bytes into lowercase hex, two
 * characters per byte. getMD5 does both steps at once and returns an empty string on failure;
 * digest and hexString split the same work for any algorithm name.
 */
package com.zaltato.sdk.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5AndSHAUtil {

    //传入加密前的字符串，方法返回加密过后的字符串(MD5加密)
    public static String getMD5(String data) {
        // The input is UTF-8 encoded, and the 16-byte MD5 result becomes a 32-character string; a
        // null input throws NullPointerException, which this catch does not cover.
        try {
            //生成一个MD5加密的计算摘要
            MessageDigest md = MessageDigest.getInstance("MD5");
            //计算md5函数
            md.update(data.getBytes("UTF-8"));
            //digest返回一个16字节的数组
            byte b[] = md.digest();
            //创建一个StringBuffer对象
            StringBuffer sb = new StringBuffer();
            //把每一个byte做一个与运算0xff;
            for (int i = 0; i < b.length; i++) {
                //与运算
                if (Integer.toHexString(b[i] & 0xff).length() == 1) {
                    //如果长度为1在前面补一个0
                    sb.append("0");
                    sb.append(Integer.toHexString(b[i] & 0xff));
                } else {
                    sb.append(Integer.toHexString(b[i] & 0xff));
                }
            }
            //返回加密之后的字符串
            return sb.toString();
        }catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            // Returned when MD5 or UTF-8 is unavailable.
            return "";
        }
    }

    //传入加密前的字符串和算法名，方法返回摘要字节数组

    public static byte[] digest(String info, String type) throws NoSuchAlgorithmException {

        MessageDigest md;

        md = MessageDigest.getInstance(type);

        // Uses the platform default charset, so for non-ASCII text the result can differ from
        // getMD5's UTF-8 bytes; an unknown algorithm name throws to the caller.
        md.update(info.getBytes());

        return md.digest();

    }

    /**
     * 将字节数组转换成16进制字符串
     */

    public static String hexString(byte[] b) {

        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < b.length; i++) {

            int value = b[i] & 0xff;

            // Example: byte 0x0A gives value 10, padded to "0a"; byte -1 gives 255, which becomes
            // "ff".
            if (value < 16)

                sb.append("0");

            sb.append(Integer.toHexString(value));

        }

        return sb.toString();

    }
}
