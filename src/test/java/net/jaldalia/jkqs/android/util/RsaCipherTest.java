/*
 * A long JSON reply is round-tripped between RsaCipher and StubServer in both directions. The test
 * then checks that RSAPassBean's private key string is rejected as a PKCS#8 RSA key.
 */
package net.jaldalia.jkqs.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.security.KeyFactory;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import net.jaldalia.jkqs.android.bean.RSAPassBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class RsaCipherTest {

    @Test
    public void longTextCrossesTheBlockSizeBothWaysWithTheServerThoughTheAppHoldsNoPrivateKey() throws Exception {
        StringBuilder reply = new StringBuilder("{\"List\":[");
        // Forty entries make about 920 bytes of UTF-8, more than one RSA block holds at common key
        // sizes, so both sides must split and rejoin blocks.
        for (int i = 0; i < 40; i++) {
            reply.append("{\"Name\":\"咨询师").append(i).append("\"},");
        }
        // The closing {} follows the last comma, so the text stays valid JSON.
        String text = reply.append("{}]}").toString();
        RSAPassBean keys = new RSAPassBean();
        RsaCipher cipher = new RsaCipher(keys.getPub(), keys.getPri());
        StubServer server = StubServer.start();

        assertEquals(text, cipher.decrypt(server.encrypt(text)));
        assertEquals(text, server.decrypt(cipher.encrypt(text)));
        // The MIME decoder tolerates line breaks in the key string; the decoded bytes must still
        // fail as a PKCS#8 spec.
        assertThrows(InvalidKeySpecException.class, () -> KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(keys.getPri()))));
    }
}
