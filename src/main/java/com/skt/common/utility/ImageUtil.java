/*
 * Converts images between Drawable, Bitmap and byte arrays. The two methods chain, with
 * drawableToBitmap2 supplying a Bitmap that bitmapToByteArray2 encodes, and both return null for
 * null input.
 */
package com.skt.common.utility;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.skt.common.trace.LOG;

import java.io.ByteArrayOutputStream;

/**
 * 이미지 관련 Utility 함수를 모아놓은 클래스입니다.
 */
public class ImageUtil {
	/**
	 * 드로어블 이미지(BitmapDrawable)를 bitmap 객체로 변환하여 반환합니다.
	 *
	 * @param drawable Drawable 객체
	 * @return bitmap 객체 (입력 값이 null인 경우 null)
	 */
	public static Bitmap drawableToBitmap2(Drawable drawable) {
		LOG.verbose(">> drawableToBitmap()");
		
		Bitmap bitmap = null;
		if (drawable == null) {
			LOG.info("-- return drawable is NULL...!!");
			return null;
		}
		// Any Drawable that is not a BitmapDrawable throws ClassCastException here. The result is
		// the drawable's own backing bitmap.
		BitmapDrawable bitmaDrawable = (BitmapDrawable)drawable;
		bitmap = bitmaDrawable.getBitmap();
		
		return bitmap;
	}
	
	/**
	 * Bitmap을 byte array 형태로 변환합니다.
	 *
	 * @param bitmap Bitmap 객체
	 * @return byte 배열
	 */
	public static byte[] bitmapToByteArray2(Bitmap bitmap) {
		LOG.verbose(">> bitmapToByteArray()");
		if (bitmap == null) {
			LOG.info("-- return bitmap is NULL...!!");
			return null;
		}
		ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value 100 is ignored and the bytes form a complete PNG
		// image.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOS);
		byte[] bytes = byteArrayOS.toByteArray();
		return bytes;
	}
}
