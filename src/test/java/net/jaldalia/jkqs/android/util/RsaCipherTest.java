package net.jaldalia.jkqs.android.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

import net.jaldalia.jkqs.android.bean.RSAPassBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RsaCipherTest {
    private final RSAPassBean keys = new RSAPassBean();

    /** Encrypts as the server does: the private key, 245-byte blocks, Base64. */
    private String serverEncrypt(String text) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(keys.getPri())));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] data = text.getBytes("UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < data.length; offset += 245) {
            out.write(cipher.doFinal(data, offset, Math.min(245, data.length - offset)));
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private String serverDecrypt(String data) throws Exception {
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(keys.getPri())));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bytes = Base64.getDecoder().decode(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < bytes.length; offset += 256) {
            out.write(cipher.doFinal(bytes, offset, 256));
        }
        return out.toString("UTF-8");
    }

    @Test
    public void longTextCrossesTheBlockSizeBothWays() throws Exception {
        StringBuilder reply = new StringBuilder("{\"List\":[");
        for (int i = 0; i < 40; i++) {
            reply.append("{\"Name\":\"咨询师").append(i).append("\"},");
        }
        String text = reply.append("{}]}").toString();
        RsaCipher cipher = new RsaCipher(keys.getPub(), keys.getPri());

        assertEquals(text, cipher.decrypt(serverEncrypt(text)));
        assertEquals(text, serverDecrypt(cipher.encrypt(text)));
    }
}
