package lorririo.sdk.client;

public class ClsVersion 
{
	public final static String GetVer(int v, int k, int i)
	{
		String ver = String.format("V%02d", v & 0xFF);
		if(k>0) ver = ver + String.format(".K%02d", k & 0xFF);
		if(i>0) ver = ver + String.format(".I%02d", i & 0xFF);
		return ver;
	}
	
	/**
	 * k is the bits above the low byte and i is the low byte. Example: ki = 0x0203 adds ".K02.I03".
	 */
	public final static String GetVer(int v, int ki)
	{
		int k = ki >> 8;
		int i = ki & 0xFF;
		return GetVer(v, k, i);
	}
	
	/**
	 * Takes the text after the first c up to the next '.' and parses it. With "V01.K02.I03" and
	 * 'K' it takes "K02.I03", cuts at 3 and parses "02" as 2. If the letter is absent the result
	 * is 0.
	 */
	private final static int GetVerCode(String sVer, int c)
	{
		String ks;
		int start, end;
		start = sVer.indexOf(c);
		if(start>=0)
		{
			ks = sVer.substring(start);
			end = ks.indexOf('.');
			if(end<0) end = ks.length();
			ks = ks.substring(1, end);
			return Integer.valueOf(ks);
		}
		else return 0;
	}
	
	public final static int GetVerVCode(String sVer)
	{
		return GetVerCode(sVer, 'V');
	}
	
	public final static int GetVerKCode(String sVer)
	{
		return GetVerCode(sVer, 'K');
	}
	
	public final static int GetVerICode(String sVer)
	{
		return GetVerCode(sVer, 'I');
	}
}
