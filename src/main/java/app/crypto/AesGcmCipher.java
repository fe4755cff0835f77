/*
 * Encrypts a UTF-8 string with AES in GCM mode using Bouncy Castle and returns Base64 text of the
 * ciphertext with its authentication tag appended.
 */
package app.crypto;

import java.nio.charset.StandardCharsets;

import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.GCMBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;

public class AesGcmCipher {

    public static String aesGcmEncrypt(byte[] arrKey, byte[] arrIV, String strPlaintext) {
        try {
            byte[] arrByte = strPlaintext.getBytes(StandardCharsets.UTF_8);

            GCMBlockCipher cipher = new GCMBlockCipher(new AESEngine());
            // The tag is 128 bits and no associated data is passed. A key that is not 16, 24 or 32
            // bytes makes init throw, which the catch rewraps as a RuntimeException.
            cipher.init(true, new AEADParameters(new KeyParameter(arrKey), 128, arrIV, null));

            byte[] cipherAAndT = new byte[cipher.getOutputSize(arrByte.length)];
            int currLen = cipher.processBytes(arrByte, 0, arrByte.length, cipherAAndT, 0);
            cipher.doFinal(cipherAAndT, currLen);

            return Base64Encoder.encodeToString(cipherAAndT);
        } catch (Exception e) {
            throw new RuntimeException("the aesGcmEncrypt is error", e);
        }
    }

}
