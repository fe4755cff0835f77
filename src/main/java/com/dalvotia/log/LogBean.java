/*
 * The message type accepted by CommonLogApi's debug, info, warn and error.
 */
package com.dalvotia.log;

import com.hf.log.base.BaseMessage;

public class LogBean extends BaseMessage {

}
