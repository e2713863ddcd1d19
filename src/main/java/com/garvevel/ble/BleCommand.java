/*
 * Builds the fixed-length command frames sent to the device over BLE and computes their CRC-8
 * checksum. Each builder fills a new Constants.CMD_LEN array. Byte 0 is a request code and bytes
 * 1..4 hold a header (an index, a count or a single parameter). A payload may follow, unused bytes
 * stay zero, and the last byte is crc8 over all the bytes before it. Fixed indices such as 62 and
 * 63 assume a 64-byte frame. BleManager matches the answer codes when it reassembles incoming
 * frames.
 */
package com.garvevel.ble;

import com.garvevel.bean.BaseParam;
import com.garvevel.bean._16bitParam;
import com.garvevel.bean._8bitParam;
import com.garvevel.data.Constants;
import com.garvevel.data.ParamParser;
import com.garvevel.data.ParamSegment;
import com.garvevel.utils.LogUtil;

public class BleCommand {
	/**
	 * Status values, kept apart from the command codes below; no builder in this class writes
	 * them.
	 */
	public static final byte REQUEST_SUCCEED = (byte)0xff;
	public static final byte REQUEST_FAIL = (byte)0x00;
	public static final byte REQUEST_CRC_FAIL = (byte)0x03;
	
	//同车机
	public static final byte REQUEST_ADJUST_PARAMETERd = (byte)0x9c;
	public static final byte ANSWER_ADJUST_PARAMETERd = (byte)0x9d;
	
	//同电脑
	public static final byte REQUEST_CALL_COMPUTER_SCENARIO = (byte)0x98;
	public static final byte ANSWER_CALL_COMPUTER_SCENARIO = (byte)0x99;
	
	//获取车机当前的情景模式和情景模式的参数
	public static final byte REQUEST_GET_CURRENT_PARAM_FROM_DEVICE = (byte)0x9a; //发
	public static final byte ANSWER_GET_CURRENT_PARAM_FROM_DEVICE = (byte)0x9b; //回
	
	/**
	 * Each answer code is its request code plus one. BleManager's receive loop uses the answer
	 * codes to spot where an incoming frame starts.
	 */
	public static final byte REQUEST_SAVE_DEV_SCENARIO = (byte)0x9e; //发
	public static final byte ANSWER_SAVE_DEV_SCENARIO = (byte)0x9f; //回
	
	public static final byte REQUEST_CALL_DEV_SCENARIO = (byte)0x92; //发
	public static final byte ANSWER_CALL_DEV_SCENARIO = (byte)0x93; //回
	
	public static final byte REQUEST_GET_CURRENT_DEV_SCENARIO_SN = (byte)0x94; //发
	public static final byte ANSWER_GET_CURRENT_DEV_SCENARIO_SN = (byte)0x95; //回
	
	public static final byte REQUEST_GET_CURRENT_DEV_SCENARIO_PARAM = (byte)0x96; //发
	public static final byte ANSWER_GET_CURRENT_DEV_SCENARIO_PARAM = (byte)0x97; //回
	
	public static final byte REQUEST_CONNECT_OR_DISCONNECT_DEV = (byte)0x90; //发
	public static final byte ANSWER_CONNECT_OR_DISCONNECT_DEV = (byte)0x91; //回
	
	/**
	 * Generic one-parameter frame: the code goes in byte 0, param in byte 4 and zeros elsewhere.
	 * The CRC step is guarded by i == cmd.length-1, so it runs in the last iteration after every
	 * earlier byte is set. Computing it earlier would checksum an unfinished frame.
	 */
	public static byte[] getCmdByCmdCode(byte cmdCode,byte param){
		byte[]cmd = new byte[Constants.CMD_LEN];
		for (int i=0;i<cmd.length;i++){
			if (i == 0){
				cmd[i] = cmdCode;
			}
			if (i>=1 && i<=3){
				cmd[i] = 0x00;
			}
			if (i == 4){
				cmd[i] = param;
			}
			if (i>=5 && i<=62){
				cmd[i] = 0x00;
			}
			if (i == cmd.length-1){
				cmd[i] = crc8(cmd, cmd.length-1);
			}
		}
		return cmd;
	}
	
	/**
	 * 
	 * @param enable 00：断开 01：连接
	 */
	public static byte[] getConnectOrDisconnectDevCmd(byte enable){
		return getCmdByCmdCode(REQUEST_CONNECT_OR_DISCONNECT_DEV, enable);
	}
	
	/**
	 * ParamParser.getUserSn reduces the scenario SN string to the one parameter byte.
	 */
	public static byte[] getCallDevScenarioCmd(String sn){
		return getCmdByCmdCode(REQUEST_CALL_DEV_SCENARIO, ParamParser.getUserSn(sn));
	}
	
	/**
	 * Same layout as getCmdByCmdCode with no parameter: only the code and the CRC are non-zero.
	 */
	public static byte[] getCurrentDevScenarioSNCmd(){
		byte[] cmd = new byte[Constants.CMD_LEN];
		for(int i=0;i<cmd.length;i++){
			if (i == 0){
				cmd[i] = REQUEST_GET_CURRENT_DEV_SCENARIO_SN;
			}
			if (i>=1 && i<=62){
				cmd[i] = 0x00;
			}
			if (i == cmd.length-1){
				cmd[i] = crc8(cmd, cmd.length-1);
			}
		}
		return cmd;
	}
	
	/**
	 * Takes up to 5 segments of 3 bytes each: start low byte, start high byte, then length. The
	 * segment start goes low byte first, while the header index in bytes 1..2 goes high byte
	 * first; the index byte is unsigned, so 200 is 0x00, 0xC8. Byte 4 holds the segment count.
	 */
	public static byte[] getCurrentDevScenarioParameter(byte from,ParamSegment[] ps) throws Exception{
		byte[] cmd = new byte[Constants.CMD_LEN];
		cmd[0] = REQUEST_GET_CURRENT_PARAM_FROM_DEVICE;
		cmd[1] = (byte)(((from&0xff)>>8)&0xff);
		cmd[2] = (byte)(from&0xff);
		cmd[3] = 0;
		// Five segments fill bytes 5..19. This check runs before any segment is written.
		if (ps.length > 5){
			throw new Exception("参数段个数不能超过5个");
		}
		cmd[4] = (byte)ps.length;
		int j = 5;
		int sum = 0;
		for (int i=0;i<ps.length;i++){
			// from goes low byte first. The to field is written as a single byte and counted as
			// the segment length.
			cmd[j++] = (byte)(ps[i].from&0xff);
			cmd[j++] = (byte)((ps[i].from>>8)&0xff);
			cmd[j] = (byte)(ps[i].to&0xff);
			sum += cmd[j]&0xff;
			j += 1;
		}
		// The length bytes are summed as unsigned values. For example, lengths 20 and 30 give 50
		// and pass, while five segments of 12 give 60 and throw. The check runs after the segments
		// are written, and no frame is returned on failure.
		if (sum > 59){
			throw new Exception("所有参数段的总字节数不能超过59");
		}
		for (int i=j;i<cmd.length;i++){
			cmd[i] = 0;
		}
		cmd[cmd.length-1] = crc8(cmd, cmd.length-1);
		return cmd;
	}
	
	/**
	 * Uses request code 0x96, where the segment variant uses 0x9a. from1 and from2 go into bytes 1
	 * and 2 as given, and everything else is zero.
	 */
	public static byte[] getCurrentDevScenarioParameter(byte from1,byte from2){
		byte[] cmd = new byte[Constants.CMD_LEN];
		cmd[0] = REQUEST_GET_CURRENT_DEV_SCENARIO_PARAM;
		cmd[1] = from1;
		cmd[2] = from2;
		cmd[3] = 0;
		for (int i=4;i<cmd.length;i++){
			cmd[i] = 0;
		}
		cmd[cmd.length-1] = crc8(cmd, cmd.length-1);
		return cmd;
	}
	
	/**
	 * params fill bytes 4..62. Bytes past the first length-5 are left out without error, and a
	 * shorter array leaves the remaining bytes zero.
	 */
	public static byte[] getCallComputerScenarioCmd(byte from,byte to,byte []params){
		byte[] cmd = new byte[Constants.CMD_LEN];
		cmd[0] = REQUEST_CALL_COMPUTER_SCENARIO;
		cmd[1] = from;
		cmd[2] = to;
		cmd[3] = 0;
		for(int i=4;i<cmd.length-1;i++){
			if (i-4 < params.length){
				cmd[i] = params[i-4];
			} else {
				cmd[i] = 0;
			}
		}
		cmd[63] = crc8(cmd, cmd.length-1);
		return cmd;
	}
	
	public static byte[] getSaveScenarioCmd(String sn){
		byte[] cmd = new byte[Constants.CMD_LEN];
		for (int i=0;i<cmd.length;i++){
			if (i == 0){
				cmd[i] = REQUEST_SAVE_DEV_SCENARIO;
			}
			if (i>=1 && i<=3){
				cmd[i] = 0;
			}
			if (i == 4){
				cmd[i] = ParamParser.getUserSn(sn);
			}
			if (i >= 5 && i<=62){
				cmd[i] = 0;
			}
			if (i == cmd.length -1){
				cmd[i] = crc8(cmd, cmd.length-1);
			}
		}
		return cmd;
	}
	
	/**
	 * Each parameter takes 5 bytes from byte 5: the two getOffset bytes, the byte length, then two
	 * value bytes. An 8-bit value uses only the first value byte. Up to 11 fit, since 5+11*5 = 60;
	 * for example, 2 parameters use bytes 5..14 and bytes 15..62 are zeroed. An empty or oversized
	 * array gives null.
	 */
	public static byte[] getAdjustParameterCmd(int index,BaseParam[] parameters){
		if (parameters.length == 0 || parameters.length > 11){
			return null;
		} 
		
		byte[] cmd = new byte[Constants.CMD_LEN];
		cmd[0] = REQUEST_ADJUST_PARAMETERd;
		cmd[1] = (byte)((index >> 8)&0xff);
		cmd[2] = (byte)(index&0xff);
		cmd[3] = 0;
		cmd[4] = (byte)parameters.length;
		
		BaseParam p;
		int i=0;
		while(i<parameters.length){
			p = parameters[i];
			byte[] o = p.getOffset();
			cmd[5+i*5] = o[0];
			cmd[6+i*5] = o[1];
			cmd[7+i*5] = p.getByteLen();
			// Anything that is not an _8bitParam is cast to _16bitParam, so any other BaseParam
			// subtype throws ClassCastException here.
			if (p instanceof _8bitParam){
				_8bitParam ap = (_8bitParam)p;
				cmd[8+i*5] = ap.getValue();
				cmd[9+i*5] = 0;
			} else {
				_16bitParam ap = (_16bitParam)p;
				byte[] v = ap.getValue();
				cmd[8+i*5] = v[0];
				cmd[9+i*5] = v[1];
			}
			i++;
		}
		
		for (i=5+parameters.length*5;i<cmd.length-1;i++){
			cmd[i] = 0;
		}
		
		cmd[cmd.length-1]=crc8(cmd, cmd.length-1);
		
		return cmd;
	}
	
	/**
	 * Same frame as getCallComputerScenarioCmd, but with a 16-bit index split high byte first into
	 * bytes 1..2 and a length check. The check accepts 1..CMD_LEN-5 bytes, exactly what bytes
	 * 4..CMD_LEN-2 hold; other lengths give null.
	 */
	public static byte[] callComoputerScenrio(int index,byte[] parameters){
		LogUtil.i("parameters.length:"+"callComoputerScenrio:"+parameters.length);
		LogUtil.i("index:"+index);
		if (parameters.length == 0 || parameters.length > (Constants.CMD_LEN-5)){
			return null;
		}
		byte[] cmd = new byte[Constants.CMD_LEN];
		cmd[0] = REQUEST_CALL_COMPUTER_SCENARIO;
		cmd[1] = (byte)((index >> 8)&0xff);
		cmd[2] = (byte)(index&0xff);
		cmd[3] = 0;
		
		for(int i=4;i<cmd.length-1;i++){
			if (i-4 < parameters.length){
				cmd[i] = parameters[i-4];
			} else {
				cmd[i] = 0;
			}
		}
		
		cmd[cmd.length-1] = crc8(cmd, cmd.length-1);
		return cmd;
	}
	
	/**
	 * Takes pre-packed 5-byte parameter records instead of BaseParam objects. Byte 4 is length/5,
	 * so 10 bytes give a count of 2; a length that is not a multiple of 5 rounds down, yet all
	 * bytes are still copied. At most CMD_LEN-9 bytes are accepted, and they land in bytes 5..59.
	 */
	public static byte[] getAdjustParameterCmd2(int index,byte[] parameters){
		LogUtil.i("parameters.length:"+parameters.length);
		LogUtil.i("index:"+index);
		if (parameters.length == 0 || parameters.length > (Constants.CMD_LEN-5-4)){
			return null;
		} 
		
		byte[] cmd = new byte[Constants.CMD_LEN];
		cmd[0] = REQUEST_ADJUST_PARAMETERd;
		cmd[1] = (byte)((index >> 8)&0xff);
		cmd[2] = (byte)(index&0xff);
		cmd[3] = 0;
		cmd[4] = (byte)(parameters.length / 5);
		
		for(int i=5;i<60;i++){
			if (i-5 < parameters.length){
				cmd[i] = parameters[i-5];
			} else {
				cmd[i] = 0;
			}
		}
		cmd[60] = 0;
		cmd[61] = 0;
		cmd[62] = 0;

		cmd[cmd.length-1] = crc8(cmd, cmd.length-1);
		return cmd;
	}
	
	/**
	 * Table-driven CRC-8 over data[0..len-1]. Starting from 0, each byte is XORed into the running
	 * value and the result is looked up in Constants.CRC_TABLE. Builders pass cmd.length-1, which
	 * keeps the checksum slot itself out of the sum.
	 */
	public static byte crc8(byte[] data,int len){
	    int crc = 0;
	    for(int i=0;	i<len;	i++){
	        crc = Constants.CRC_TABLE[(crc^data[i]) & 0xff];
	    }
	    //crc ~取反
	    return (byte) (crc ^ 0xFF);
	}
}
