/*
 * Static settings for logging and retries, plus a lookup from numeric status codes to short label
 * text.
 */
package com.skt.tgiftcore.config;

public class StatusMessages
{
	public static boolean	logEnabled			= true;

	public static int		maxRetryCount		= 3;

	/**
	 * Codes 0 to 12 map to labels that each end with a space. Codes 0 and 10 share a label, as do
	 * 8 and 12. Any other code, negatives included, gets the default label, which has no trailing
	 * space.
	 */
	public static String statusText(int statusCode)
	{
		switch (statusCode)
		{
			case 0:
				return "다운로드 ";
			case 1:
				return "서비스 ";
			case 2:
				return "다운시작 ";
			case 3:
				return "다운중지 ";
			case 4:
				return "설치 ";
			case 5:
				return "삭제 ";

			case 6:
				return "서버연동 ";
			case 7:
				return "HTTP ";
			case 8:
				return "네트워크 ";
			case 9:
				return "다운로드 서버 ";

			case 10:
				return "다운로드 ";
			case 11:
				return "서버 연동 ";
			case 12:
				return "네트워크 ";
		}

		return "기타";
	}
}
