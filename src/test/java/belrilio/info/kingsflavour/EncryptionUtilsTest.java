/*
 * Checks EncryptionUtils against one fixed ciphertext. Encrypting the known text with its key must
 * give exactly that ciphertext, decrypting must give the text back, and a wrong key must throw.
 */
package belrilio.info.kingsflavour;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;

@RunWith(RobolectricTestRunner.class)
public class EncryptionUtilsTest {

    /* openssl enc -aes-128-cbc -base64, key and IV both "kingsflavour" zero-padded to 16 bytes */
    private static final String CIPHER_TEXT = "uwTzzhTjwSyiBTe8/Rk9lqGeLZrhgSLKdb/4Z3HqDVc=";

    @Test
    public void encryptsAsOpensslAndDecryptsBack() throws Exception {
        // Exact equality needs encrypt to be deterministic: the same key, IV and padding give the
        // same Base64 on every call.
        assertEquals(CIPHER_TEXT, EncryptionUtils.encrypt("Hello, Kings Flavour!", "kingsflavour"));
        assertEquals("Hello, Kings Flavour!", EncryptionUtils.decrypt(CIPHER_TEXT, "kingsflavour"));
    }

    @Test
    public void decryptingWithAnotherKeyFails() {
        // Any cipher error that subclasses GeneralSecurityException passes, such as
        // BadPaddingException.
        assertThrows(GeneralSecurityException.class, () -> EncryptionUtils.decrypt(CIPHER_TEXT, "anotherkey"));
    }
}
