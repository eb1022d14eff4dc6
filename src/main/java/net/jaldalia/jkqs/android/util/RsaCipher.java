/*
 * Encrypts and decrypts UTF-8 text with an RSA public key under RSA/ECB/PKCS1Padding, taking and
 * returning Base64 text. The constructor parses both keys from Base64 and wraps any parsing
 * failure in a RuntimeException; only the public key is kept in a field. Both methods split the
 * data into blocks sized from the key's modulus, and doCipherInBlocks joins the output of each
 * block.
 */
package net.jaldalia.jkqs.android.util;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

public class RsaCipher {
        private RSAPublicKey publicKey;


    public RsaCipher(String pubKeyBase64, String privateKeyBase64) {
        try {
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            byte[] pubKeyData = org.apache.commons.codec.binary.Base64.decodeBase64(pubKeyBase64);
            X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(pubKeyData);
            publicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);
            byte[] priKeyData = org.apache.commons.codec.binary.Base64.decodeBase64(privateKeyBase64);
            PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(priKeyData);
            // The app is given no private key (it stays on the server), and none is parsed then.
            // The private key is parsed but not kept; this object only ever uses the public key.
            RSAPrivateKey privateKey = priKeyData.length == 0 ? null :
                    (RSAPrivateKey) keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception e) {
            throw new RuntimeException("不支持的密钥", e);
        }
    }

    public String encrypt(String rawText) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            int keySize = publicKey.getModulus().bitLength();
            byte[] data = rawText.getBytes("UTF-8");
            byte[] enBytes = doCipherInBlocks(cipher, Cipher.ENCRYPT_MODE, data, keySize);
            return org.apache.commons.codec.binary.Base64.encodeBase64String(enBytes);
        } catch (Exception e) {
            throw new RuntimeException("加密字符串[" + rawText + "]时遇到异常", e);
        }
    }

    public String decrypt(String enRawText) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, publicKey);
            int keySize = publicKey.getModulus().bitLength();
            // The input must be the Base64 of whole cipher blocks, as encrypt produces; a partial
            // last block makes doFinal fail, and that surfaces as a RuntimeException.
            byte[] encrypedData = org.apache.commons.codec.binary.Base64.decodeBase64(enRawText);
            byte[] decBytes = doCipherInBlocks(cipher, Cipher.DECRYPT_MODE, encrypedData, keySize);
            return new String(decBytes, "UTF-8");
        } catch (Exception e) {
            throw new RuntimeException("解密字符串[" + enRawText + "]时遇到异常", e);
        }
    }

    private static byte[] doCipherInBlocks(Cipher cipher, int opmode, byte[] datas, int keySize) {
        int maxBlock = 0;
        if (opmode == Cipher.DECRYPT_MODE) {
            // Decryption takes whole cipher blocks of keySize/8 bytes; encryption input is limited
            // to 11 bytes less, the PKCS#1 v1.5 padding overhead. For a 2048-bit key these are 256
            // and 245.
            maxBlock = keySize / 8;
        } else {
            maxBlock = keySize / 8 - 11;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int offSet = 0;
        byte[] buff;
        int i = 0;
        try {
            while (datas.length > offSet) {
                if (datas.length - offSet > maxBlock) {
                    // Each doFinal handles one block on its own, so the ciphertext is a whole
                    // number of blocks: 600 bytes under a 2048-bit key go in as 245, 245 and 110
                    // and come out as 768 bytes.
                    buff = cipher.doFinal(datas, offSet, maxBlock);
                } else {
                    buff = cipher.doFinal(datas, offSet, datas.length - offSet);
                }
                out.write(buff, 0, buff.length);
                i++;
                // The offset is worked out from the block count rather than added to, which gives
                // the same steps 0, maxBlock, 2*maxBlock.
                offSet = i * maxBlock;
            }
        } catch (Exception e) {
            throw new RuntimeException("加解密阀值为[" + maxBlock + "]的数据时发生异常", e);
        }
        byte[] resultDatas = out.toByteArray();
        org.apache.commons.io.IOUtils.closeQuietly(out);
        return resultDatas;
    }
}
