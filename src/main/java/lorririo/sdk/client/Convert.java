/*
 * Static helpers for the SDK. They convert between files, bytes and uppercase hex strings, read
 * INI-style files into one Bundle per section, split bracketed TCP packets into fields, and parse
 * digit-only strings with a fallback.
 */
package lorririo.sdk.client;

import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public class Convert 
{
	private static final String TAG = "Convert";
	
	//文件转换成字符串
	public static String File2String(String fname)
	{
		String str = "";
		File f = new File(fname);
		try (FileInputStream in = new FileInputStream(f))
		{
			// The buffer is twice the file size. The file bytes go into the upper half, and each
			// byte j expands into two hex characters written from the front at 2(j−l). That write
			// position stays below j while j < 2l, so no unread byte is overwritten. For example a
			// 3-byte file fills buf[3..5] and the hex fills buf[0..5].
			byte[] buf = new byte[(int) f.length()*2];
			int i=0, l = (int) f.length();
			//文件内容读入缓冲区后半部分, 再从前往后写入Hex字符
			in.read(buf, l, l);
			int k;
			for(int j=l; j<l*2; j++)
			{
				k = (buf[j]>>4) & 0xF;
				if(k<10) k+='0';
				else k = k-10+'A';
				buf[i++] = (byte) k;
				k = buf[j] & 0xF;
				if(k<10) k+='0';
				else k = k-10+'A';
				buf[i++] = (byte) k;
			}
			// On any failure the result is the empty string.
			str = new String(buf);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return str;
		} catch (IOException e) {
			Log.e(TAG, "IOException");
			return str;
		}
		return str;
	}
	
	//字符串保存到文件
	public static int String2File(String s, String fname)
	{
		// Returns 0 when written, -2 when the file cannot be opened, and -5 on a write error.
		byte[] buf = Hex2Bytes(s);
		try (FileOutputStream os = new FileOutputStream(fname))
		{
			os.write(buf);
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
			return -2;
		} catch (IOException e) {
			e.printStackTrace();
			return -5;
		}
		return 0;
	}
	
	//Hex字符串转二进制
	public static byte[] Hex2Bytes(String s)
	{
		byte[] sbuf = s.getBytes();
		int i = 0;
		// An optional "X16^" prefix is skipped. The output holds half the remaining characters.
		if(s.startsWith("X16^")) i = 4;
		byte[] buf = new byte[(s.length()-i)/2];
		int j = 0;
		for(; i<sbuf.length; i++)
		{
			byte b = sbuf[i];
			// Characters that are not hex digits are skipped.
			if(b>='0' && b<='9') b-='0';
			else if(b>='A' && b<='F') b-=('A'-10);
			else if(b>='a' && b<='f') b-=('a'-10);
			else continue;
			// An even index supplies the high nibble and an odd index ORs in the low nibble and
			// moves on, so "1F" gives 0x1F.
			if((i & 1)==0)
			{
				buf[j] = (byte) (b<<4);
			}
			else buf[j++] |= b;
		}
		return buf;
	}
	
	//二进制转换成Hex字符串
	public static String Bytes2Hex(byte[] buf, int len)
	{
		// Each byte becomes two uppercase characters, so {0x0A, 0xFF} gives "0AFFh" without the h,
		// that is "0AFF".
		byte[] sbuf = new byte[len*2];
		int i=0, k;
		for(int j=0; j<len; j++)
		{
			k = (buf[j]>>4) & 0xF;
			if(k<10) k+='0';
			else k = k-10+'A';
			sbuf[i++] = (byte) k;
			k = buf[j] & 0xF;
			if(k<10) k+='0';
			else k = k-10+'A';
			sbuf[i++] = (byte) k;
		}
		return new String(sbuf);
	}
	
	//二进制转换成Hex字符串
	public static String Bytes2Hex(byte[] buf)
	{
		return Bytes2Hex(buf, buf.length);
	}
	
	//INI类型转Bundle列表
	public static ArrayList<Bundle> IniFile2Bundle(String fname)
	{
		// Each "[name]" line starts a Bundle that stores the name under key "[]" and then holds
		// that section's key=value pairs. Text after ';' is discarded. Pairs before the first
		// section, and lines whose '=' is at the start, are ignored. The last section is added
		// after the loop. The method returns null when the file is missing.
		ArrayList<Bundle> list = new ArrayList<Bundle>();
		Bundle bundle = null;
		try
		{
			BufferedReader in = new BufferedReader(new FileReader(fname));
			String buf;
			try {
				while((buf = in.readLine())!=null)
				{
					if(buf.indexOf(';')>=0) buf = buf.substring(0, buf.indexOf(';'));
					buf = buf.trim();
					if(buf.length()==0) continue;
					if(buf.indexOf('[')==0)
					{
						if(bundle!=null)
						{
							list.add(bundle);
							bundle = null;
						}
						bundle = new Bundle();
						// Drops the first and last characters, which are taken to be the brackets.
						buf = buf.substring(1, buf.length()-1);
						bundle.putString("[]", buf);
					}
					else
					{
						int idx = buf.indexOf('=');
						if(bundle!=null && idx>0)
						{
							String key = buf.substring(0, idx);
							String val = buf.substring(idx+1);
							bundle.putString(key, val);
						}
					}
				}
				in.close(); in = null;
			} catch (IOException e) {
				e.printStackTrace();
				try{
					in.close(); in = null;
				}catch(IOException ee){ee.printStackTrace();}
			}
		}catch(FileNotFoundException e){return null;}
		if(bundle!=null)
		{
			list.add(bundle);
			bundle = null;
		}
		return list;
	}
	
	public static class TcpPkg
	{
		String src;
		String id;
		String cmd;
		String[] args;
	}
	
	//解析TCP数据包
	public static TcpPkg ParseTcpPkg(String pkg)
	{
		// The expected form is "[src|id|cmd|args]", and fewer than three fields gives null. With
		// four fields the last is split on commas: "[a|1|go|x,y]" gives {"x","y"}. With more
		// fields, each field after cmd becomes one whole argument: "[a|1|go|x|y,z]" gives
		// {"x","y,z"}.
		if(pkg.length()<2 || pkg.charAt(0)!='[' || pkg.charAt(pkg.length()-1)!=']') return null;
		pkg = pkg.substring(1);
		pkg = pkg.substring(0, pkg.length()-1);
		// Trailing empty fields are dropped by split, so "[a|1|go|]" ends up with empty args.
		String[] args = pkg.split("\\|");
		if(args.length<3) return null;
	
		TcpPkg tcp = new TcpPkg();
		tcp.src = args[0];
		tcp.id = args[1];
		tcp.cmd = args[2];
		if(args.length==4) tcp.args = args[3].split(",");
		else if(args.length>4)
		{
			tcp.args = new String[args.length-3];
			for(int i=3; i<args.length; i++) tcp.args[i-3] = args[i];
		}
		else tcp.args = new String[0];
		return tcp;
	}
	
	//字符串转换成整数，如果当前字符为非数字则返回default
	public static int String2Int(String s, int def)
	{
    	// Null and empty input also return def.
    	if(s==null||s.length()==0) return def;
        // Digits only, so a sign or a space returns def, and so do values beyond int range.
        Pattern pattern = Pattern.compile("[0-9]*");
        if(pattern.matcher(s).matches())
        {
        	try { return Integer.valueOf(s); } catch (NumberFormatException e) { return def; }
        }
        else return def;
	}
}
