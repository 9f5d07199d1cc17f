/*
 * Answers text requests from ordering terminals, chosen by message type: power-on, staff login,
 * password change and terminal-to-terminal messages. Each request is split on whitespace, and the
 * second token is read as the terminal number. Login and password change also echo the request's
 * first line and parse fixed-width fields from its second line through CftStringUtil. Login stores
 * the staff job number as the login id of the type "1" machine with that terminal code, and
 * password change reads it back, so a change depends on an earlier login from the same terminal.
 * Power-on and terminal messages only print and return null.
 */
package com.veldanex.diancaibao.handler;

import com.veldanex.diancaibao.common.MessageType;
import com.veldanex.server.po.ElecMachine;
import com.veldanex.server.po.StaffInfo;
import com.veldanex.server.util.CftStringUtil;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class TerminalMessageHandle extends MessageHandle{

	@Override
	public String handleMessage(MessageType type, String request) {
		// Any type other than these four throws an unchecked exception with no message.
		switch (type) {
		case KJ:
			// 开机
			return handleKJMessage(type, request);
		case DL:
			// 登录
			return handleDLMessage(type, request);
		case XGMM:
			// 修改密码
			return handleXGMMMessage(type,request);
		case DX:
			// 终端之间发送的消息
			return handleDXMessage(type,request);
		default:
			throw new RuntimeException();
		}
	}
	
	/**
	 * Only prints the terminal code taken from the second token; the null return means no reply
	 * text.
	 */
	private String handleKJMessage(MessageType type, String request) {
		String[] properties = request.split("\\s+");
		String terminalCode = properties[1];
		System.out.println("点菜机号：" + terminalCode + " 开机了");
		return null;
	}

	private String handleDLMessage(MessageType type, String request) {
		String[] properties = request.split("\\s+");
		String termNo = properties[1];
		// The reply starts with the request's first line unchanged, then CRLF, then the result
		// line.
		String response = CftStringUtil.getLineByNo(request, 0); 
		// These defaults describe a failure: an empty result and a generic tip, which is replaced
		// by the exception message when that message is not empty.
		String tips = "登录失败";
		String result = "";
		try {
			// The second line is cut into fields of widths 10, 4 and 8; the second field is the
			// job number and the third is the password.
			List<String> strList = CftStringUtil.buildArrayByLengthParam(CftStringUtil.getLineByNo(request, 1), new int[]{10,4,8}, true);
			String name = strList.get(1);
			String pass = strList.get(2);
			
			StaffInfo staffInfo = staffInfoService.getByNoAndPwd(name, pass);
			if(staffInfo == null) {
				System.out.println("登陆失败，操作员不存在");
				throw new Exception("工号或密码错误");
			}
			
			// Stores the job number on this terminal's machine record, so a later password change
			// from the same terminal knows whose password to update.
			ElecMachine machine = elecMachineService.findByTypeAndCode("1", termNo);
			machine.setLoginId(name);
			elecMachineService.save(machine);
			
			if(staffInfo!=null){
				result = "1";
				System.out.println("服务员：" + staffInfo.getName() + "登录成功");
				tips = staffInfo.getName();
			}
		} catch (Exception e) {
			e.printStackTrace();
			if (StringUtils.isNotEmpty(e.getMessage())) {
				tips = e.getMessage();
			}
		}
		
		// On success this gives the first line, CRLF, then "1 " and the staff name; on a wrong
		// password the result is empty, so the line starts with a space followed by the error
		// text.
		return response + "\r\n" + result + " " + tips;
	}
	
	private String handleXGMMMessage(MessageType type, String request) {
		String[] properties  = request.split("\\s+");
		String termNo = properties[1];
		String response = CftStringUtil.getLineByNo(request, 0);
		// Stays "0" unless both new passwords match and the update runs; passwords that don't
		// match raise no exception.
		String result = "0";
		String newPass1,newPass2,jobNumber;
		// Widths 8, 8 and 10; the first two fields are the new password and its repetition.
		List<String> strList = CftStringUtil.buildArrayByLengthParam(CftStringUtil.getLineByNo(request, 1), new int[]{8,8,10}, true);
		newPass1 = strList.get(0);
		newPass2 = strList.get(1);
		try {
			if(StringUtils.isEmpty(newPass1)||StringUtils.isEmpty(newPass2)) {
				System.out.println("密码不能为空");
				throw new Exception("密码不能为空");
			}
			ElecMachine machine = elecMachineService.findByTypeAndCode("1", termNo);
			// The job number is the login id saved by handleDLMessage for this terminal.
			jobNumber = machine.getLoginId();
			if(newPass1.equals(newPass2)) {
				staffInfoService.updatePwdByJobNumberAndPwd(jobNumber, newPass2);
				result = "1";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Echoes the first new password through rightSpaces with width 8, whether or not the
		// update ran.
		return response + "\r\n" + result +" "+ CftStringUtil.rightSpaces(newPass1,8);
	}
	
	private String handleDXMessage(MessageType type, String request) {
		String[] properties = request.split("\\s+");
		String srcTermNo = properties[1];
		String destTermNo = properties[2];
		StringBuffer content = new StringBuffer();
		// Tokens from index 3 up to, but not including, the last token are joined with no
		// separator.
		for(int i = 3; i < properties.length-1; i++) {
			content.append(properties[i]);
		}
		System.out.println(srcTermNo + " 发给 " + destTermNo + content);
		return null;
	}
}
