/*
 * Encrypts bytes with Triple DES in ECB mode with PKCS5 padding, first turning the raw key bytes
 * into a SecretKey through a DESede key factory. Padding always adds bytes up to the next multiple
 * of 8; e.g. 10 input bytes give 16, and 8 give 16.
 */
package com.galvitro.wo.tools;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;

@SuppressLint("NewApi")
@TargetApi(8)
public class TripleDesUtils {
	
	/**
	 * 3DES 加密, 返回 byte[]
	 * @param key 加解密密钥
	 * @param src 待加解密数据
	 */
	public static byte[] encrypt(byte[] key, byte[] src) throws InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
			BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// 从原始密钥数据创建DESKeySpec对象
		DESedeKeySpec dks = new DESedeKeySpec(key);

		// 创建一个密钥工厂，然后用它把DESKeySpec转换成SecretKey对象
		SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("desede");
		// DESedeKeySpec reads the first 24 bytes of key and throws InvalidKeyException when fewer
		// are given.
		SecretKey securekey = keyFactory.generateSecret(dks);

		// Cipher对象实际完成加密操作
		Cipher cipher = Cipher.getInstance("desede/ECB/PKCS5Padding");

		// 用密钥初始化Cipher对象
		cipher.init(Cipher.ENCRYPT_MODE, securekey);

		// 现在，获取数据并加密
		// 正式执行加密操作
		return cipher.doFinal(src);
	}
	
}
