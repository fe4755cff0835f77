/*
 * Stand-in for WhiteBoxApi, the white-box SM4 library (native, with its key table file), which does
 * not load on the JVM. The white-box key hides inside the native table and stays hidden: this
 * stand-in ciphers with SM4/ECB/PKCS5 (BouncyCastle) under its own opaque stand-in key, made from a
 * label, so what it writes it reads back, and nothing that the real table encrypted decrypts here.
 * Only the members that the app calls are here.
 */
package com.calleza.tech.whitebox;

import android.content.Context;

import com.calleza.tech.whitebox.exception.WhiteBoxErrorCode;
import com.calleza.tech.whitebox.exception.WhiteBoxExceptionFactory;
import com.calleza.tech.whitebox.software.Algorithm;
import com.calleza.tech.whitebox.software.Padding;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class WhiteBoxApi {
    private static final WhiteBoxApi INSTANCE = new WhiteBoxApi();
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private final byte[] key;

    private WhiteBoxApi() {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest("white-box stand-in key".getBytes(StandardCharsets.UTF_8));
            key = Arrays.copyOf(d, 16);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static WhiteBoxApi getInstance() {
        return INSTANCE;
    }

    /** The native library loads its key table here; the stand-in's key needs no file. */
    public int openKeyFile(Context context) {
        if (context == null) {
            throw WhiteBoxExceptionFactory.getInstance().getException(WhiteBoxErrorCode.KEY_FILE_ERROR);
        }
        return 0;
    }

    public byte[] wbsm4EcryptData(Padding padding, Algorithm algorithm, byte[] iv, byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    public byte[] wbsm4DecryptData(Padding padding, Algorithm algorithm, byte[] iv, byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private byte[] run(int mode, byte[] data) {
        if (data == null || data.length == 0) {
            throw WhiteBoxExceptionFactory.getInstance().getException(WhiteBoxErrorCode.INPUT_ERROR);
        }
        try {
            Cipher c = Cipher.getInstance("SM4/ECB/PKCS5Padding", BC);
            c.init(mode, new SecretKeySpec(key, "SM4"));
            return c.doFinal(data);
        } catch (BadPaddingException e) {
            throw WhiteBoxExceptionFactory.getInstance().getException(WhiteBoxErrorCode.PADDING_ERROR);
        } catch (GeneralSecurityException e) {
            throw WhiteBoxExceptionFactory.getInstance().getException(WhiteBoxErrorCode.INPUT_ERROR);
        }
    }
}
