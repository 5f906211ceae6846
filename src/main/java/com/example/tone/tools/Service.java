/*
 * Calls the portal's ASMX service over SOAP 1.1, built by hand. Public methods name a service
 * method and its arguments. CallSoap builds the envelope, POSTs it and returns the text of the
 * method's Result element, which the JSON methods parse as a JSONArray. GetEditionUrlTxt reads a
 * plain text file instead.
 */
package com.example.tone.tools;

import android.util.Xml;

import org.json.JSONArray;
import org.xmlpull.v1.XmlPullParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 门户网站的WebService(SOAP 1.1)
 */
public class Service {
	/**门户网站地址，可由系统属性MainUrl指定**/
	public static String MainUrl = System.getProperty("MainUrl", "http://portal.example/");
	/**
	 * Used as the xmlns of the method element and as the prefix of the SOAPAction header, so it
	 * must match the service's namespace.
	 */
	private static final String NameSpace = "http://tempuri.org/";

	/**
	 * 从WebService获取最新版本号
	 */
	public static String GetEditionServiceSoap() throws Exception {
		return CallSoap("GetEdition");
	}

	/**
	 * 从文本文件获取最新版本号，失败时返回"error"
	 */
	public static String GetEditionUrlTxt() {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(MainUrl + "app/Edition.txt").openConnection();
			return Read(conn.getInputStream()).trim();
		} catch (Exception e) {
			return "error";
		}
	}

	/**
	 * 获取焦点数据
	 */
	public static JSONArray GetAppTopDataSoap() throws Exception {
		return new JSONArray(CallSoap("GetAppTopData"));
	}

	/**
	 * 获取文章列表
	 * @param Sor_id 栏目(0为全部)
	 * @param startIndex 开始位置索引
	 * @param endIndex 结束位置索引
	 */
	public static JSONArray GetNewDataSoap(int Sor_id, int startIndex, int endIndex) throws Exception {
		// For example, (3, 0, 9) sends Sor_id 3, startIndex 0 and endIndex 9 as child elements of
		// GetNewData.
		return new JSONArray(CallSoap("GetNewData", "Sor_id", Sor_id, "startIndex", startIndex, "endIndex", endIndex));
	}

	/**
	 * 调用WebService方法，返回&lt;方法名Result&gt;的内容
	 * @param params 参数名与参数值依次排列
	 */
	private static String CallSoap(String method, Object... params) throws Exception {
		StringBuilder body = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>"
				+ "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>");
		body.append("<").append(method).append(" xmlns=\"").append(NameSpace).append("\">");
		// params must alternate name and value; an odd count makes params[i + 1] throw
		// ArrayIndexOutOfBoundsException. Values are written in their toString form.
		for (int i = 0; i < params.length; i += 2) {
			body.append("<").append(params[i]).append(">").append(params[i + 1]).append("</").append(params[i]).append(">");
		}
		body.append("</").append(method).append("></soap:Body></soap:Envelope>");

		HttpURLConnection conn = (HttpURLConnection) new URL(MainUrl + "app/Service.asmx").openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		conn.setRequestProperty("SOAPAction", "\"" + NameSpace + method + "\"");
		OutputStream out = conn.getOutputStream();
		out.write(body.toString().getBytes("UTF-8"));
		out.close();

		XmlPullParser parser = Xml.newPullParser();
		parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
		parser.setInput(conn.getInputStream(), "UTF-8");
		while (parser.next() != XmlPullParser.END_DOCUMENT) {
			// With namespace processing on, getName gives the local name, so any prefix the server
			// uses still matches. The first match wins; reaching the end of the document throws
			// IOException.
			if (parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(method + "Result")) {
				return parser.nextText();
			}
		}
		throw new IOException(method + "没有返回结果");
	}

	private static String Read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		// Collects every byte before decoding, so a UTF-8 character split across two buffers stays
		// intact.
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
