package com.client.android.football;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;

public class HttpConnect {
	private static String bp = "";
	/**
	 * bp is sent as the COOKIE header only while setcookie is true.
	 */
	private static boolean setcookie = false;
	/**
	 * Redirects use up attempts too: with 2, a single redirect leaves one try for the target, and
	 * a second redirect ends the loop with "".
	 */
	private static int looptime = 2;
	
	public static String connect( String urlstring, String method,
			boolean forxml, String stream) throws IOException {
		String result = "";
		if( urlstring != null && !urlstring.equals("") ){
			
			StringBuffer bf = new StringBuffer();
			
			HttpURLConnection conn = null;
			DataInputStream in = null;
			// Redirects replace this URL; any other failure resets it to urlstring, so the next
			// attempt starts from the original.
			String currentUrl = urlstring.substring(0);
			for (int i = 1; i <= looptime; i++) {
				InputStream xmlin = null;
				// Cleared each attempt so bytes from a failed try don't mix into the next body.
				bf.setLength(0);
				try {
					if( GlobeConfig.CLIENT_USE_PROXY == 1 ){
						int httpindex = currentUrl.indexOf('/', "http://".length());
						int httpindex2 = currentUrl.indexOf("http://");
						int currentindex = 0;
						if( httpindex2 >= 0 ){
							currentindex = "http://".length();
						}
						String newhost = currentUrl.substring(currentindex, httpindex);
						String newurl = currentUrl.substring(httpindex);
						
						conn = (HttpURLConnection) (new URL("http://10.0.0.172" + newurl)).openConnection();
						conn.setRequestProperty("X-Online-Host", newhost);
					}
					else{
						conn = (HttpURLConnection) (new URL(currentUrl)).openConnection();
					}
					if( setcookie && bp != null ){
                    	conn.setRequestProperty("COOKIE", bp);
                    }
					conn.setConnectTimeout(10000);
					conn.setReadTimeout(10000);
					conn.setRequestProperty("Cache-Control","no-cache");
					conn.setRequestMethod(method);
					conn.setRequestProperty("User-Agent", GlobeConfig.INFO_USER_AGENT);
					conn.setDoInput(true);
					if (method.equals("POST")) {
						// stream must be non-null for POST; Content-Length is the byte count of
						// stream in the platform default encoding.
						byte[] mydata = stream.getBytes();
						String urlParameters =  Integer.toString(mydata.length);
						conn.setDoOutput(true);
						conn.setUseCaches(false);
						//以表单形式提交
						conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
						//请求参数长度
						conn.setRequestProperty("Content-Length", urlParameters);
						conn.setRequestProperty("Connection", "Keep-Alive");
						conn.setRequestProperty("Charset", "UTF-8");
						OutputStream outstream = conn.getOutputStream();
						outstream.write(mydata);
						outstream.flush();
						outstream.close();
					}
					conn.connect();
					int code = conn.getResponseCode();
					// A 400 is handled like a 301/302: only the URL changes, and the loop goes on.
					if(code==400 || code==302 || code==301){ // Redirect 
			            currentUrl = conn.getHeaderField("Location");
			            continue;
			        }
					if(code != 200){
						currentUrl = urlstring.substring(0);
						continue;
					}
					in = new DataInputStream(conn.getInputStream());
					int ch;
					// Each byte is stored as a char from 0 to 255, so the ISO8859-1 step below
					// recovers the exact bytes before decoding them as UTF-8.
					while ((ch = in.read()) != -1) {
						bf.append((char) ch);
					}
					String wmlcontent = new String(bf.toString().getBytes("ISO8859-1"), "UTF-8").trim();
					// Checked before XML parsing, so a forwarding page returns its target URL and
					// never reaches readConfig.
					if( wmlcontent.indexOf("onenterforward") != -1 ){
						result = extractURL(wmlcontent);
						break;
					}
					if( forxml ){
						// The parser reads this in-memory copy of the decoded text, encoded again
						// in the platform default charset.
						InputStream xmlwmlcontent = new ByteArrayInputStream(wmlcontent.getBytes());
						xmlin = conn.getInputStream();
						DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
						dbf.setNamespaceAware(true);
                        dbf.setIgnoringElementContentWhitespace(true);
                        // 禁止解析外部实体
                        try {
                        	// Failures to set these features are swallowed, so parsing still goes
                        	// ahead on parsers that lack them.
                        	dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
                        	dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                        } catch (ParserConfigurationException e) {
                        }
                        DocumentBuilder db = dbf.newDocumentBuilder();
                        Document document = db.parse(xmlwmlcontent);
                        document.normalize();
                        XMLReadConfig.readConfig(document);
					}
					result = wmlcontent;
					break;
				}
				catch (Exception e) {
					currentUrl = urlstring.substring(0);
					continue;
				}
				finally{
					// Runs on break and continue too, so each attempt closes its stream and
					// connection before the next starts.
					if(in != null){
						try { in.close(); } catch (IOException e1) {}
					}
					if (conn != null) {
						try {
							conn.disconnect();
						} catch (Exception e2) {
						}
					}
				}
			}
		}
		
		return result;
	}

	private static String extractURL(String wmlcontent) {
		String urlstring = "";
		int startpos = wmlcontent.indexOf("onenterforward");
		int flagpos = wmlcontent.indexOf("href=", startpos);
		int endpos = wmlcontent.indexOf(">", flagpos);
		urlstring = wmlcontent.substring(flagpos+"href=".length(), endpos);
		urlstring = urlstring.replace("\"", "");
		urlstring = urlstring.replace("&amp;", "&");
		return urlstring;
	}
	
	/**
	 * Replaces every non-overlapping match left to right, for example ("aXbXc","X","--") gives
	 * "a--b--c". It returns null if any argument is null.
	 */
	public static final String replaceString(String strSource, String strFrom, String strTo) {
		if (strSource == null || strFrom == null || strTo == null) {
			return null;
		}
		String strDest = "";
		StringBuffer bfDest = new StringBuffer();
		while (true) {
			int intFromLen = strFrom.length();
			int intPos;
			if ((intPos = strSource.indexOf(strFrom)) != -1) {
				String left = strSource.substring(0, intPos);
				bfDest.append(left + strTo);
				strSource = strSource.substring(intPos + intFromLen);
			} else {
				bfDest.append(strSource);
				break;
			}
		}
		strDest = bfDest.toString();
		return strDest;
	}
}
