/*
 * Enumerates result codes, each pairing a six-digit int with a short message. They are grouped by
 * leading digit into system, certificate, digital key, broadcast, connection, auth, vehicle
 * verification, BNCM and app errors. ConnectManager reads getCode and getMessage to report a
 * result, and fromCode turns a received int back into its constant by scanning values() in
 * declaration order. The setters change the constant itself, which every user of the enum shares.
 */
package cldo.cldo.cldo.cldo.clfor;

public enum ErrorCode {
	/**
	 * Success
	 */
	GLG_SUCC_100000(100000, "succ"),
	/**
	 * Error of system Bluetooth switch
	 */
	GLG_ERROR_100001(100001, "System Bluetooth Switch Off"),
	/**
	 * Error of system Location switch
	 */
	GLG_ERROR_100002(100002, "System Location Switch Off"),
	/**
	 * Error of permission Location
	 */
	GLG_ERROR_100003(100003, "No Permission:Location"),
	/**
	 * Error of permission Bluetooth
	 */
	GLG_ERROR_100004(100004, "No Permission:Bluetooth"),
	GLG_ERROR_100005(100005, ""),
	/**
	 * Error of system Network switch
	 */
	GLG_ERROR_100006(100006, "System Network Switch Off"),
	/**
	 * Error of offline cert
	 */
	GLG_ERROR_200001(200001, "Offline Cert NoExist"),
	GLG_ERROR_200002(200002, "Offline Cert Corruption"),
	/**
	 * Error of online cert
	 */
	GLG_ERROR_200003(200003, "Online Cert Fail"),
	/**
	 * Error of offline digitalkey
	 */
	GLG_ERROR_300001(300001, "Offline Digitalkey NoExist"),
	GLG_ERROR_300002(300002, "Offline Digitalkey Invalid "),
	/**
	 * Error of online digitalkey
	 */
	GLG_ERROR_300003(300003, "Online Digitalkey Get Fail"),
	GLG_ERROR_300004(300004, "Online Share Digitalkey NoExist"),
	GLG_ERROR_300005(300005, "Online Digitalkey Create Fail"),
	GLG_ERROR_300006(300006, "Online Digitalkey Sync Fail"),
	GLG_ERROR_300007(300007, "Online Digitalkey Auth Fail"),
	GLG_ERROR_300008(300008, "Online Digitalkey Download Fail"),
	GLG_ERROR_300009(300009, "Online Cloudplatform Get Fail"),
	/**
	 * Error of digitalkey activation
	 */
	GLG_ERROR_300011(300011, "Failed Activation Status Get Fail"),
	GLG_ERROR_300012(300012, "Failed Digitalkey Activation Fail"),
	/**
	 * Error of vehicle broadcast
	 */
	GLG_ERROR_400001(400001, "No Vehiclebroadcast Found"),
	GLG_ERROR_400002(400002, "Vehiclebroadcast Data Error"),
	GLG_ERROR_400003(400003, "Vehiclebroadcast Signal Weak"),
	/**
	 * Error of connect vehicle
	 */
	GLG_ERROR_500001(500001, "Connect SysBle Error"),
	/**
	 * Uses 510001 rather than the next 5000xx number. fromCode matches exact values only, so only
	 * 510001 maps here.
	 */
	GLG_ERROR_510001(510001, "Connect SysBle Timeout"),
	/**
	 * Error of vehicle auth
	 */
	GLG_ERROR_600001(600001, "Auth Timeout 0x0101"),
	GLG_ERROR_600002(600002, "Auth Timeout 0x0103"),
	GLG_ERROR_600003(600003, "Auth Timeout 0x0106"),
	GLG_ERROR_600004(600004, "Auth Timeout 0x0109"),
	GLG_ERROR_600005(600005, "Auth Timeout 0x010B"),
	/**
	 * Error of vehicle verification
	 */
	GLG_ERROR_700001(700001, "Vehicle Cert Verify Fail"),
	GLG_ERROR_700002(700002, "Vehicle Factor Digest Fail"),
	GLG_ERROR_700003(700003, "Vehicle Factor Verify Fail"),
	GLG_ERROR_700004(700004, "Vehicle Factor Skey Fail"),
	/**
	 * Errors reported by BNCM
	 */
	GLG_ERROR_704100(704100, "BNCM Decode fail"),
	GLG_ERROR_704102(704102, "BNCM Verify fail"),
	GLG_ERROR_704103(704103, "BNCM Digest fail"),
	GLG_ERROR_704104(704104, "BNCM Seq fail"),
	GLG_ERROR_704106(704106, "BNCM Unknown Cmd"),
	GLG_ERROR_704108(704108, "BNCM Busy"),
	GLG_ERROR_704112(704112, "BNCM Confirm Fail"),
	GLG_ERROR_704115(704115, "BNCM Digitalkey Deleted"),
	GLG_ERROR_704128(704128, "BNCM Appcert Fail"),
	GLG_ERROR_704177(704177, "BNCM Digitalkey Hash fail"),
	GLG_ERROR_704178(704178, "BNCM Digitalkey Signature fail"),
	GLG_ERROR_704179(704179, "BNCM Digitalkey Parse fail"),
	GLG_ERROR_704180(704180, "BNCM Digitalkey Vehiclecert fail"),
	GLG_ERROR_704181(704181, "BNCM Digitalkey Appcert fail"),
	GLG_ERROR_704182(704182, "BNCM Digitalkey Expired"),
	GLG_ERROR_704183(704183, "BNCM Digitalkey Longid Fail"),
	GLG_ERROR_704184(704184, "BNCM Digitalkey SecretKey Fail"),
	GLG_ERROR_704185(704185, "BNCM Digitalkey Dkparams Fail"),
	/**
	 * Errors of app
	 */
	GLG_ERROR_800001(800001, "DKSDK Uninitialized"),
	GLG_ERROR_800002(800002, "Userid is Null"),
	GLG_ERROR_800003(800003, "Vin is null"),
	GLG_ERROR_800004(800004, "Cert Use Exception"),
	GLG_ERROR_800005(800005, "Digitalkey Use Exception"),
	/**
	 * Unknown error
	 */
	GLG_ERROR_UNKNOWN(709999, "Unknown Error");

	/**
	 * Neither field is final, so setCode and setMessage can change them at run time.
	 */
	private int code;
	private String message;

	ErrorCode(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getCode() {
		return this.code;
	}

	/**
	 * Changes the code on the shared constant for the rest of the process, and afterwards fromCode
	 * finds it only by the new value. If that value equals another constant's code, whichever is
	 * declared first wins the scan.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getMessage() {
		return this.message;
	}

	/**
	 * Checks each constant in turn. For example, fromCode(400003) returns GLG_ERROR_400003, while
	 * fromCode(123) matches nothing and falls through to GLG_ERROR_UNKNOWN. fromCode(709999) also
	 * yields GLG_ERROR_UNKNOWN, but by a direct match.
	 */
	public static ErrorCode fromCode(int code) {
		// values() returns a fresh array on each call, so the scan cannot disturb the enum's own
		// order.
		ErrorCode[] connectErrorCodes = values();

		for (ErrorCode connectErrorCode : connectErrorCodes) {
			if (connectErrorCode.getCode() == code) {
				return connectErrorCode;
			}
		}

		return GLG_ERROR_UNKNOWN;
	}

	/**
	 * Same scan, but an unmatched code returns defaultCode, which may be null. For example,
	 * fromCode(123, null) returns null, so callers passing null must check the result.
	 */
	public static ErrorCode fromCode(int code, ErrorCode defaultCode) {
		ErrorCode[] connectErrorCodes = values();

		for (ErrorCode connectErrorCode : connectErrorCodes) {
			if (connectErrorCode.getCode() == code) {
				return connectErrorCode;
			}
		}

		return defaultCode;
	}
}
