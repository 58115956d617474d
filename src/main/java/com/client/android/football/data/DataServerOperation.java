/*
 * Fetches XML documents from the content server, turns them into lists of channel, class,
 * recommendation, standings, schedule and video items, and caches thumbnail images on local
 * storage. Each public reader builds a URL from one of the command constants plus its own
 * parameters and calls getConnectDoc. It then walks the named elements, copying attributes and
 * child text into new item objects through getSubNodeValueByName. Readers that return pictures
 * also call downloadImg, which names the file with getFileName and fetches the bytes with getBlob.
 * The only shared state is static configuration, and GlobeConfig.CLIENT_USE_PROXY switches both
 * fetch paths to a fixed proxy. Failures come back as null rather than as exceptions, and every
 * call blocks on network I/O.
 */
package com.client.android.football.data;

import android.util.Log;

import com.client.android.football.GlobeConfig;
import com.client.android.football.ServerConfig;
import com.client.android.football.item.ChannelItem;
import com.client.android.football.item.ClassItem;
import com.client.android.football.item.CreditItem;
import com.client.android.football.item.ProgramItem;
import com.client.android.football.item.RecommendItem;
import com.client.android.football.item.ScheduleItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DataServerOperation {
	/**
	 * Shared query suffix appended to every command URL below. Each of those URLs starts with
	 * "?cmd=", so every parameter a method adds later must begin with "&".
	 */
	private static String strPara = 
		"&asn=" + ServerConfig.AGENT_SN + 
		"&csn=" + ServerConfig.CLIENT_SN +
		"&dsn=" + ServerConfig.DEVELOPER_SN + 
		"&esn=" + ServerConfig.ENCODE_SN;
	
	private static String getProgramIndex = ServerConfig.INTERFACE_CONTENT_URL + "?cmd=getProgramIndex" +  strPara; //获得视频索引
	private static String getChannelListUrl = ServerConfig.INTERFACE_CONTENT_URL + "?cmd=getChannelList" +  strPara;
	private static String getChannelInfoUrl = ServerConfig.INTERFACE_CONTENT_URL + "?cmd=getChannelInfo" +  strPara;	
	private static String getProgramListUrl = ServerConfig.INTERFACE_CONTENT_URL + "?cmd=getProgramList" +  strPara;
	private static String getNewProgramListUrl = ServerConfig.INTERFACE_CONTENT_URL + "?cmd=getNewProgramList" +  strPara;
	private static String getProgramInfoUrl = ServerConfig.INTERFACE_CONTENT_URL + "?cmd=getProgramInfo" + strPara;
	private static String getRecommendUrl = ServerConfig.INTERFACE_CONTENT_URL + "?cmd=getRecommend" + strPara;
	private static String getScheduleUrl = ServerConfig.INTERFACE_CONTENT_URL + "?cmd=getSchedule" + strPara;
	private static String getCreditUrl = ServerConfig.INTERFACE_CONTENT_URL + "?cmd=getCredit" + strPara;
	/**
	 * Eight seconds, used for both the connect and read timeouts in getConnectDoc and for the
	 * connection and socket timeouts in getBlob.
	 */
	private static int TIMEOUT = 8 * 1000;
	/**
	 * When true, getConnectDoc prints each request URL to standard output before connecting.
	 */
	private static boolean debug = false;
	
	/**
	 * 获得频道ID列表
	 * @return
	 */
	public static ArrayList<ChannelItem> readChannelList() {
		// Returns null, not an empty list, when the request fails, the response is not HTTP 200,
		// no channel element exists, or any step throws, so callers must handle null.
		try{
			String url = getChannelListUrl + "&contID=" + GlobeConfig.CLIENT_CONTID;
			Document dom = getConnectDoc(url);
			if (dom == null) return null;
			NodeList nodeList = dom.getElementsByTagName("channel");
			if (nodeList == null || nodeList.getLength() < 1)
				return null;
			
			ArrayList<ChannelItem> resultList = new ArrayList<ChannelItem>();
			ChannelItem channel;
			NamedNodeMap cNodeMap;
			for (int j = 0; j < nodeList.getLength(); j++) {
				Element channelEle = (Element) nodeList.item(j);
				if(channelEle.getNodeType()==Node.TEXT_NODE) 
					continue;
				channel = new ChannelItem();
				cNodeMap = channelEle.getAttributes();
				// Each channel must carry id, name and videoCount. A missing attribute makes
				// getNamedItem return null, and a non-numeric id or count makes parseInt throw; in
				// either case the catch below discards the whole list.
				channel.channelChannelId = Integer.parseInt(cNodeMap.getNamedItem("id").getNodeValue());
				channel.channelTitle = cNodeMap.getNamedItem("name").getNodeValue();
				channel.channelCount = Integer.parseInt(cNodeMap.getNamedItem("videoCount").getNodeValue());
				// Items record the configured content id, not any value taken from the response.
				channel.channelContid = GlobeConfig.CLIENT_CONTID;	
				resultList.add(channel);
			}
			return resultList;
		}catch(Exception e){
			Log.v("tag", e.toString());
			return null;
		}
	}
	/**
	 * 获得栏目ID列表
	 * @param channelID
	 * @return
	 */
	public static ArrayList<ClassItem> readClassList(int channelID) {
		// Reads the channel's info document and flattens the child elements of every classes
		// element into one list, in document order.
		try{
			String url = getChannelInfoUrl+"&channelID="+channelID;
			Document dom = getConnectDoc(url);
			if (dom == null) return null;
			NodeList nodeList = dom.getElementsByTagName("classes");
			if (nodeList == null || nodeList.getLength() < 1)
				return null;
			ArrayList<ClassItem> resultList = new ArrayList<ClassItem>();
			Node node;
			ClassItem cItem;			
			NamedNodeMap cNodeMap;
			for (int j = 0; j < nodeList.getLength(); j++) {
				Element channelEle = (Element) nodeList.item(j);
				if(channelEle.getNodeType()==Node.TEXT_NODE) 
					continue;
				NodeList classList = channelEle.getChildNodes();
				
				// Whitespace text children are skipped. Every other child is treated as a class
				// entry whose id, name, videoCount and updateTime attributes must all exist, or
				// the whole call returns null.
				for(int k=0; k<classList.getLength();k++){
					node=classList.item(k);
					if(node.getNodeType()==Node.TEXT_NODE) 
						continue;
					cItem = new ClassItem();
					cNodeMap = node.getAttributes();
					cItem.classClassId = Integer.parseInt(cNodeMap.getNamedItem("id").getNodeValue());
					cItem.className = cNodeMap.getNamedItem("name").getNodeValue();
					cItem.classCount = Integer.parseInt(cNodeMap.getNamedItem("videoCount").getNodeValue());
					cItem.classUpdatetime= cNodeMap.getNamedItem("updateTime").getNodeValue();
					// The channel id is the caller's argument, not a value read from the response.
					cItem.channelId = channelID;	
					
					resultList.add(cItem);
				}
			}
			return resultList;
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}		
	}
	
	public static ArrayList<RecommendItem> readRecommendList(int classId) {
		// Each recommend element becomes one item, and its picture is downloaded before the item
		// is added. The call therefore makes one extra blocking request per picture not already
		// cached.
		try{
			String param = "&classId=" + classId;			
			Document dom = getConnectDoc(getRecommendUrl + param);
			if (dom == null) return null;
			
			NodeList vList = dom.getElementsByTagName("recommend");
			if (vList == null || vList.getLength() < 1)
				return null;
			
			ArrayList<RecommendItem> resultList = new ArrayList<RecommendItem>();
			Node vNode;
			RecommendItem vItem;
			NamedNodeMap vmap;
			for (int i = 0; i < vList.getLength(); i++) {
				vNode = vList.item(i);
				if (vNode.getNodeType() == Node.TEXT_NODE) 
					continue;
				vItem = new RecommendItem();
				vmap = vNode.getAttributes();
				vItem.recommendName= vmap.getNamedItem("name").getNodeValue();	
				vItem.recommendDescribe = vmap.getNamedItem("describe").getNodeValue();
				vItem.recommendPictureurl = vmap.getNamedItem("pictureurl").getNodeValue();
				vItem.recommendUrl = vmap.getNamedItem("url").getNodeValue();
				vItem.classId = classId;
				//download videothumb
				downloadImg (vItem.recommendPictureurl, GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);
				resultList.add(vItem);
			}
			return resultList;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}	
	public static ArrayList<CreditItem> readCreditList(int channelId,int classId) {
		try{
			
			// The server receives CURRENT_YEAR minus channelId as channelId, while the items keep
			// the caller's channelId. For example, channelId 2, the third year listed, sends 2010.
			String param = "&classId=" + classId + "&channelId=" +(GlobeConfig.CLIENT_FOOTBALL_CURRENT_YEAR-channelId);
				
			// All ten attributes below are kept as strings, so numeric columns such as ranking or
			// goaldiff are not parsed here. Any missing attribute still makes the call return
			// null.
			Document dom = getConnectDoc(getCreditUrl + param);
			if (dom == null) return null;
			
			NodeList vList = dom.getElementsByTagName("credit");
			if (vList == null || vList.getLength() < 1)
				return null;
			
			ArrayList<CreditItem> resultList = new ArrayList<CreditItem>();
			Node vNode;
			CreditItem vItem;
			NamedNodeMap vmap;
			for (int i = 0; i < vList.getLength(); i++) {
				vNode = vList.item(i);
				if (vNode.getNodeType() == Node.TEXT_NODE) 
					continue;
				vItem = new CreditItem();
				vmap = vNode.getAttributes();
				vItem.creditRanking= vmap.getNamedItem("ranking").getNodeValue();	
				vItem.creditTeamname = vmap.getNamedItem("teamname").getNodeValue();
				vItem.creditTurncount = vmap.getNamedItem("turncount").getNodeValue();
				vItem.creditVictory = vmap.getNamedItem("victory").getNodeValue();
				vItem.creditDraw = vmap.getNamedItem("draw").getNodeValue();
				vItem.creditFailure = vmap.getNamedItem("failure").getNodeValue();
				vItem.creditGoal = vmap.getNamedItem("goal").getNodeValue();	
				vItem.creditLost = vmap.getNamedItem("lost").getNodeValue();
				vItem.creditGoaldiff = vmap.getNamedItem("goaldiff").getNodeValue();
				vItem.creditCredit = vmap.getNamedItem("credit").getNodeValue();
				
				vItem.channelId = channelId;
				vItem.classId = classId;
				resultList.add(vItem);
			}
			return resultList;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}	
	public static ArrayList<ScheduleItem> readScheduleList(int channelId,int classId) {
		try{
			
			// Sends the same year-derived channelId as readCreditList, and the items again keep
			// the caller's unconverted channelId.
			String param = "&classId=" + classId + "&channelId=" +(GlobeConfig.CLIENT_FOOTBALL_CURRENT_YEAR-channelId);
				
			Document dom = getConnectDoc(getScheduleUrl + param);
			if (dom == null) return null;
			
			NodeList vList = dom.getElementsByTagName("schedule");
			if (vList == null || vList.getLength() < 1)
				return null;
			
			ArrayList<ScheduleItem> resultList = new ArrayList<ScheduleItem>();
			Node vNode;
			ScheduleItem vItem;
			NamedNodeMap vmap;
			for (int i = 0; i < vList.getLength(); i++) {
				vNode = vList.item(i);
				if (vNode.getNodeType() == Node.TEXT_NODE) 
					continue;
				vItem = new ScheduleItem();
				vmap = vNode.getAttributes();
				vItem.scheduleTime = vmap.getNamedItem("time").getNodeValue();	
				vItem.scheduleTurn = vmap.getNamedItem("turn").getNodeValue();
				vItem.scheduleScore = vmap.getNamedItem("score").getNodeValue();
				vItem.scheduleHometeam = vmap.getNamedItem("hometeam").getNodeValue();	
				vItem.scheduleVisitteam = vmap.getNamedItem("visitteam").getNodeValue();
				
				vItem.channelId = channelId;
				vItem.classId = classId;
				resultList.add(vItem);
			}
			return resultList;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}	
	
	
	/**
	 * 获得视频基本信息的列表
	 * @return
	 */
	public static ArrayList<ProgramItem> readVideoIndex() {
		try{
			// The index is requested under the configured content id with "_index" appended, so a
			// content id C is sent as contID=C_index.
			String param = "&contID=" + GlobeConfig.CLIENT_CONTID+"_index";
				
			Document dom = getConnectDoc(getProgramIndex + param);
			if (dom == null) return null;
			
			//视频
			NodeList vList = dom.getElementsByTagName("video");
			if (vList == null || vList.getLength() < 1)
				return null;
			
			ArrayList<ProgramItem> resultList = new ArrayList<ProgramItem>();
			Node vNode;
			ProgramItem vItem;
			NamedNodeMap vmap;
			for (int i = 0; i < vList.getLength(); i++) {
				vNode = vList.item(i);
				if (vNode.getNodeType() == Node.TEXT_NODE) 
					continue;
				vItem = new ProgramItem();
				vmap = vNode.getAttributes();
				vItem.programTitle = vmap.getNamedItem("name").getNodeValue();				
				vItem.programProgramId= vmap.getNamedItem("id").getNodeValue();
				vItem.programThumbpicurl = vmap.getNamedItem("thumbnail").getNodeValue();
								
				vItem.programTag = vmap.getNamedItem("tag").getNodeValue();
				vItem.programPubdate = vmap.getNamedItem("pubdate").getNodeValue();
				vItem.programSource = vmap.getNamedItem("source").getNodeValue();
				vItem.programDuration = vmap.getNamedItem("duration").getNodeValue(); 
				// Name through firstid are attributes that must exist. In contrast, description,
				// downloadURL, playURL, nid and pid come from child elements and are null when
				// that child is absent.
				vItem.programFirstnodeid = vmap.getNamedItem("firstid").getNodeValue();
				
				//shortinfo	
				vItem.programShortinfo = getSubNodeValueByName(vNode, "description");
				vItem.programDownloadurl = getSubNodeValueByName(vNode, "downloadURL");
				vItem.programPlayurl = getSubNodeValueByName(vNode, "playURL");
				vItem.programNid = getSubNodeValueByName(vNode, "nid");				
				vItem.programPid = getSubNodeValueByName(vNode, "pid");	
				
				// Index items belong to no channel or class, so both ids and the page are set to
				// 0.
				vItem.channelId = 0;
				vItem.classId = 0;
				vItem.programCurrentpage = 0;
				//download videothumb
				downloadImg (vItem.programThumbpicurl, GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);
				resultList.add(vItem);
			}
			return resultList;
		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * 获得视频基本信息的列表
	 * @param channelId
	 * @param classId
	 * @param programId
	 * @return
	 */
	public static ArrayList<ProgramItem> readVideoList(int channelId, int classId, String programId) {
		try{
			// Only classId and the optional programId reach the server. channelId is not sent and
			// is only stamped on each item.
			String param = "&classId=" + classId;
			// A null or empty programId leaves the parameter out entirely.
			if(programId != null && !programId.equals("")){
				param +="&programId=" + programId;
			}
				
			Document dom = getConnectDoc(getNewProgramListUrl + param);
			if (dom == null) return null;
			
			//视频
			NodeList vList = dom.getElementsByTagName("video");
			if (vList == null || vList.getLength() < 1)
				return null;
			
			ArrayList<ProgramItem> resultList = new ArrayList<ProgramItem>();
			Node vNode;
			ProgramItem vItem;
			NamedNodeMap vmap;
			for (int i = 0; i < vList.getLength(); i++) {
				vNode = vList.item(i);
				if (vNode.getNodeType() == Node.TEXT_NODE) 
					continue;
				vItem = new ProgramItem();
				vmap = vNode.getAttributes();
				vItem.programTitle = vmap.getNamedItem("name").getNodeValue();				
				vItem.programProgramId= vmap.getNamedItem("id").getNodeValue();
				vItem.programThumbpicurl = vmap.getNamedItem("thumbnail").getNodeValue();
								
				vItem.programTag = vmap.getNamedItem("tag").getNodeValue();
				vItem.programPubdate = vmap.getNamedItem("pubdate").getNodeValue();
				vItem.programSource = vmap.getNamedItem("source").getNodeValue();
				vItem.programDuration = vmap.getNamedItem("duration").getNodeValue(); 
				vItem.programFirstnodeid = vmap.getNamedItem("firstid").getNodeValue();
				
				//shortinfo	
				vItem.programShortinfo = getSubNodeValueByName(vNode, "description");
				vItem.programDownloadurl = getSubNodeValueByName(vNode, "downloadURL");
				vItem.programPlayurl = getSubNodeValueByName(vNode, "playURL");
				vItem.programNid = getSubNodeValueByName(vNode, "nid");				
				vItem.programPid = getSubNodeValueByName(vNode, "pid");	
				
				vItem.channelId = channelId;
				vItem.classId = classId;
				
				//download videothumb
				downloadImg (vItem.programThumbpicurl, GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);
				resultList.add(vItem);
			}
			return resultList;
		}catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 获得搜索视频列表
	 * @param currentPage
	 * @param searchText
	 * @return
	 */
	public static ArrayList<ProgramItem> readVideoListBySearch(int currentPage, String searchText) {
		try{
			// The search text's characters are its GB2312 bytes; each is url encoded as it is.
			String param = "&max_video_count=" + GlobeConfig.CLIENT_PERPAGE_COUNT	
				+ "&search=" + URLEncoder.encode(searchText, "ISO8859-1");
			// A page of 0 or less omits current_page and leaves paging to the server. The value
			// passed is still stored on every item, and the page size is CLIENT_PERPAGE_COUNT.
			if(currentPage > 0){
				param +="&current_page=" + currentPage;
			}
				
			Document dom = getConnectDoc(getProgramListUrl + param);
			if (dom == null) return null;
			
			//视频
			NodeList vList = dom.getElementsByTagName("video");
			if (vList == null || vList.getLength() < 1)
				return null;
			
			ArrayList<ProgramItem> resultList = new ArrayList<ProgramItem>();
			Node vNode;
			ProgramItem vItem;
			NamedNodeMap vmap;
			for (int i = 0; i < vList.getLength(); i++) {
				vNode = vList.item(i);
				if (vNode.getNodeType() == Node.TEXT_NODE) 
					continue;
				vItem = new ProgramItem();
				vmap = vNode.getAttributes();
				vItem.programTitle = vmap.getNamedItem("name").getNodeValue();				
				vItem.programProgramId= vmap.getNamedItem("id").getNodeValue();
				vItem.programThumbpicurl = vmap.getNamedItem("thumbnail").getNodeValue();
								
				vItem.programTag = vmap.getNamedItem("tag").getNodeValue();
				vItem.programPubdate = vmap.getNamedItem("pubdate").getNodeValue();
				vItem.programSource = vmap.getNamedItem("source").getNodeValue();
				vItem.programDuration = vmap.getNamedItem("duration").getNodeValue(); 
				vItem.programFirstnodeid = vmap.getNamedItem("firstid").getNodeValue();
				
				// Search results carry their own channelId and classId. An empty value leaves the
				// item's default, but a missing attribute or a non-numeric value throws and turns
				// the whole result into null.
				String strchannelId = vmap.getNamedItem("channelId").getNodeValue();
				String strclassId = vmap.getNamedItem("classId").getNodeValue();
				if(strchannelId!= null && !strchannelId.equals("")){
					vItem.channelId = new Integer(strchannelId);
				}
				if(strclassId != null && !strclassId.equals("")){
					vItem.classId = new Integer(strclassId);
				}
				//shortinfo	
				vItem.programShortinfo = getSubNodeValueByName(vNode, "description");
				vItem.programDownloadurl = getSubNodeValueByName(vNode, "downloadURL");
				vItem.programPlayurl = getSubNodeValueByName(vNode, "playURL");
				vItem.programNid = getSubNodeValueByName(vNode, "nid");				
				vItem.programPid = getSubNodeValueByName(vNode, "pid");	
				
				vItem.programCurrentpage= currentPage;
				//download videothumb
				downloadImg (vItem.programThumbpicurl, GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);
				resultList.add(vItem);
			}
			return resultList;

		}catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	
	/**
	 * 获得视频具体信息
	 */	
	public static ProgramItem readVideoInfo(int vid) {
		// Fills a single item. Every video element found writes into the same object, so with
		// several elements the last one's values remain, and with none an item holding only
		// defaults is returned. Here duration comes from a child element, not from an attribute as
		// in the list readers.
		try{
			Document dom = getConnectDoc(getProgramInfoUrl + "&videoID="+vid);
			if (dom == null) return null;
			
			ProgramItem vItem = new ProgramItem();
			//视频
			NodeList videoList = dom.getElementsByTagName("video");
			if (videoList == null)
				return null;
			
			Node videoNode;
			Element videoEle; 
			NamedNodeMap nnm;
			for (int i = 0; i < videoList.getLength(); i++) {
				videoNode = videoList.item(i);
				videoEle = (Element)videoList.item(i);
				if(videoEle.getNodeType()==Node.TEXT_NODE) continue;	
				nnm = videoEle.getAttributes();
				//id
				vItem.programProgramId=nnm.getNamedItem("id").getNodeValue();
				//标题
				vItem.programTitle= nnm.getNamedItem("name").getNodeValue();
				
				vItem.programPubdate = nnm.getNamedItem("pubdate").getNodeValue();		
				
				vItem.programSource = nnm.getNamedItem("source").getNodeValue();
				//略缩图
				vItem.programThumbpicurl = nnm.getNamedItem("thumbnail").getNodeValue();				
				vItem.programFirstnodeid = nnm.getNamedItem("firstid").getNodeValue();		
				vItem.programShortinfo = getSubNodeValueByName(videoNode, "description");
				vItem.programDuration = getSubNodeValueByName(videoNode, "duration"); 
				
				vItem.programPlayurl = getSubNodeValueByName(videoNode, "playURL");
				vItem.programDownloadurl = getSubNodeValueByName(videoNode, "downloadURL");
				vItem.programNid = getSubNodeValueByName(videoNode, "nid");				
				vItem.programPid = getSubNodeValueByName(videoNode, "pid");	
				
				//download videothumb
				downloadImg(vItem.programThumbpicurl, GlobeConfig.CLIENT_FILEPATH_VIDEOTHUMBS);
			}
			return vItem;
		}catch (Exception e) {
			// Unlike the other readers, this catch returns null without logging anything.
			return null;
		}
	}		
	/**
	 * 获得连接
	 * @param surl
	 * @return
	 */

	private static Document getConnectDoc(String surl)
	{
		if(debug){ System.out.println(surl);}
		HttpURLConnection httpConnection = null;
		Document result=null;
		// An exception sets the flag false and yields null, while a non-200 response leaves result
		// null. Callers therefore get a parsed document only on HTTP 200 and null in every other
		// case.
		boolean flag = true;
		InputStream in = null;
		try{
			URLConnection URLconnection;
			//Proxy
			if (GlobeConfig.CLIENT_USE_PROXY == 1){
				List<String> ls = parseHTTPURL(surl);
				if (ls==null || ls.size()<2) return null;
				// parseHTTPURL returns either exactly three parts or null, so ls.get(2) exists
				// whenever the size check passes.
				String pUlr = ls.get(0) + "10.0.0.172" + ls.get(2);
				URL url = new URL(pUlr);
				URLconnection = (HttpURLConnection)url.openConnection();
				URLconnection.setRequestProperty("X-Online-Host", ls.get(1));				
			}else{
				URL url = new URL(surl);
				URLconnection = url.openConnection();
			}
			httpConnection = (HttpURLConnection) URLconnection;
			httpConnection.setConnectTimeout(TIMEOUT);
			httpConnection.setReadTimeout(TIMEOUT);
			httpConnection.setRequestMethod("GET");
			httpConnection.setRequestProperty("Charset", "UTF-8");
			httpConnection.connect();
			if (httpConnection.getResponseCode() == HttpURLConnection.HTTP_OK){
				in = httpConnection.getInputStream();				
				// 以下為 xml parse 區域
				DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance(); 
				dbf.setNamespaceAware(true); 
				dbf.setIgnoringElementContentWhitespace(true);
				// 禁止解析外部实体
				try {
					// Turning off external general and parameter entities stops the parser from
					// loading resources that the response document refers to.
					dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
					dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (ParserConfigurationException pce) {
					// 解析器不支持这些特性时沿用默认设置
				}
				DocumentBuilder db;
				db = dbf.newDocumentBuilder();
				result = db.parse(in);
				// normalize merges adjacent text nodes, so getSubNodeValueByName later sees one
				// text piece where the parser may have produced several.
				result.normalize();
			}
			
		} catch (Exception e){ 
			Log.e("tag", "getDocument", e);
			flag = false;
		} finally {
			// The response stream is closed on every path, including after a parse exception.
			if(in != null){
				try{
					in.close();
				}catch(IOException e){
					e.printStackTrace();
				}
			}
		}

		if (flag == false)
			return null;
		
		return result;
	}	
	
	/**
	 * 获得图片本地路径
	 * @param url
	 * @param fileName
	 * @return
	 */
	public static String getFilePath(String url, String fileName)
	{
		// Computes where downloadImg stores the image for the same URL, using the same naming
		// rule, without touching the network or the disk. It returns null for a null argument or
		// for a URL ending in "/".
		String localFile = null;
		if(url == null || fileName == null)
			return null;
		String fp = url.substring(url.lastIndexOf("/") + 1);
		if (fp == null || fp.equals("")) 
			return null;
		else{
			// A last segment shorter than six characters is replaced by the longer getFileName
			// form. For example, "1.jpg" has five characters, so it becomes the directory segments
			// after the host followed by "1.jpg".
			if (fp.length() < 6) {
				fp = getFileName(url);
			}
		}
		
		localFile = DataSavePath.getPath() + File.separator + fileName + File.separator + fp;
		return localFile;
	}
	/**
	 * 图片下载
	 * 
	 * @param url
	 * @param localFilePath
	 * @return
	 */
	public static String downloadImg(String url, String localFilePath)
	{
		// Returns the local file name whenever a download is attempted, and "" when the URL is
		// null or empty or a cached file of at least 30 bytes already exists. A failed fetch still
		// returns the name, so the returned value does not show that the file was written.
		String result="";
		try {
			if (url != null && !url.equalsIgnoreCase("")) {
				String fp = url.substring(url.lastIndexOf("/") + 1);
				if (fp.length() < 6) {
					fp = getFileName(url);
				}
				result=fp;
			
				// Whatever mkdirs returns, the code goes on. If the folder is still absent,
				// opening the output stream throws FileNotFoundException, which is logged, and the
				// name is returned.
				String userFileLocation = DataSavePath.getPath() + File.separator + localFilePath;
				File path = new File(userFileLocation);
				//如果文件夹不存在则创建
				if(!path.exists())
				{
					path.mkdirs();
				}
				userFileLocation += File.separator + fp;
				File f = new File(userFileLocation);
				if(f.exists()){
					// A file under 30 bytes is deleted and fetched again. For example, a 0-byte
					// placeholder left by an earlier failed fetch is retried, while a file of 30
					// bytes or more ends the call with "".
					if(f.length() < 30){
						f.delete();
					}else	
						return "";
				} else {
					try {
						f.createNewFile();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			
				// getBlob returns null on any failure, in which case nothing is written and an
				// empty placeholder from createNewFile stays on disk.
				byte[] bytes = getBlob(url);
				if(bytes != null)
				{
					FileOutputStream fileoutputstream = null;
					try
					{
						fileoutputstream = new FileOutputStream(userFileLocation);
					}
					catch(FileNotFoundException er)
					{
						Log.e("tag", "read_fileNotFund" + er.getMessage());
						return result;
					}				
					catch(IOException er)
					{
						Log.e("tag", "read_ioex" + er.getMessage());
						return result;
					}
					try
					{
						if(fileoutputstream != null)
						{
							fileoutputstream.write(bytes);
							fileoutputstream.flush();
						}						
					}
					catch(FileNotFoundException er)
					{
						Log.e("tag", "read_fileNotFund" + er.getMessage());
						return result;
					}
					catch(IOException er)
					{
						Log.e("tag", "read_ioex" + er.getMessage());
						return result;
					}
					finally{
						try{
							if(fileoutputstream != null)
								fileoutputstream.close();
						}catch(IOException e ){
							Log.e("tag", "Image save exception" + e.getMessage());
						}
					}
				}
			}
		} catch (Exception e) {
			Log.v("tag", e.toString());
          	
		}
		return result;
	}
	/**
	 * @param path
	 * @return
	 */
	public static String getFileName(String path) {	
		int xStart = path.indexOf('/');
		int xEnd = path.lastIndexOf('/');
		String[] tempgroup = path.substring(xStart + 1, xEnd + 1).split("/");
		String filename = "";
		
		if (tempgroup != null && tempgroup.length > 0) {
			for (int x = 0; x < tempgroup.length; x++) {
				if (x >= 2) {
					filename = filename + tempgroup[x];
				}
			}
		}
		filename = filename + path.substring(path.lastIndexOf("/") + 1, path.length());
		return filename; 
	}
	/**
	 * split httpurl: Ex. http://media.example/images/about/101_gs.jpg
	 * @param httpurl
	 * @return
	 */
	public static List<String> parseHTTPURL(String httpurl){
		if (httpurl == null) return null;
		List<String> ls = new ArrayList<String>();
		String lurl = httpurl.toLowerCase();
		int heads=0;
		if (lurl.startsWith("http://")) heads=7;
		int localhost = lurl.indexOf('/', heads);
		
		ls.add("http://");
		if (heads < localhost){
			String part2 = httpurl.substring(heads, localhost);
			String part3 = httpurl.substring(localhost, httpurl.length());
			ls.add(part2); ls.add(part3);
		}else return null;
		
		return ls;
	}
	public static byte[] getBlob(String url){
		
		// Reads the whole response body into memory. It returns null for a null URL, any exception
		// during the request, a status other than 200, or a missing entity, and a failed read is
		// logged and also gives null. In proxy mode the client routes through the fixed proxy on
		// port 80 instead of rewriting the URL as getConnectDoc does.
		byte[] buf = null; 

		if(url == null)
			return buf;
		
		HttpEntity mEntity  = null;
		HttpResponse mResponse = null;
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParameters, TIMEOUT);
		
		DefaultHttpClient httpclient = new DefaultHttpClient(httpParameters);
		if (GlobeConfig.CLIENT_USE_PROXY == 1){
			HttpHost proxy = new HttpHost("10.0.0.172", 80);
			httpclient.getParams().setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		
		try {
			HttpGet httpget = new HttpGet(url);
			mResponse = httpclient.execute(httpget);
	
			int code = mResponse.getStatusLine().getStatusCode();
			
			if(code == HttpStatus.SC_OK){
				mEntity = mResponse.getEntity();
			} else 
				return buf;
		} catch (ClientProtocolException e) {
			return buf;
		} catch (Exception e) {
			return buf;
		}
		
		try {
			if(mEntity != null  ){
				try {
					buf = EntityUtils.toByteArray(mEntity);
				} catch (IOException e) {
					Log.e("tag", "imgage download exception", e);
				} 
			}
			      	
		}catch (Exception e) {
			Log.v("tag", e.toString());
			
		}
		
		return buf;
	}
	
	/**
	 * Accepts a slash-separated path, so "detail/info" becomes {"detail","info"} and is walked one
	 * level per name.
	 */
	public static String getSubNodeValueByName(Node node, String tagNames){
		if(tagNames == null)
			return null;
		
		String[] tagList = tagNames.split("/");
		
		return getSubNodeValueByName(node, tagList);
	}
	
	// e.g. subNode --node TagList --{"detail","info"}
	// retrieve canNode<detail><info>value</info></detail>
	public static String getSubNodeValueByName(Node node, String[] tagList){
		
		// Returns null when the path is not found. Otherwise it joins the found element's own node
		// value, which is null for elements and so skipped, with its direct text and CDATA
		// children in order. Text inside nested elements is left out, and an element with no text
		// gives "".
		StringBuffer sb=new StringBuffer();
		Node subnode = getSubNodeByName(node, tagList);

		if( subnode != null)
		{
			NodeList subnodelist = subnode.getChildNodes();
			ArrayList<Node> destNodeList = new ArrayList<Node>();
			Node subNode;
			
			for(int j=0, s = subnodelist.getLength(); j<s; j++){
				subNode = subnodelist.item(j);
				if(subNode.getNodeType()==Node.TEXT_NODE||subNode.getNodeType()==Node.CDATA_SECTION_NODE)
					destNodeList.add(subNode);
			}
			Node subNode2;
			if(subnode.getNodeValue() != null){
				subNode2 = subnode;
				sb.append(subNode2.getNodeValue());
			}
			if(destNodeList != null && destNodeList.size() > 0){
				for(int x=0; x < destNodeList.size(); x++){
					subNode2 = destNodeList.get(x);
					sb.append(subNode2.getNodeValue());
				}
			}
			return sb.toString();
		}
		return null;
	}
	
	// e.g. node --root
	// retrieve orgNode<detail><info>value</info></detail>
	public static  Node getSubNodeByName(Node node, String[] tagList){
		if(node == null || tagList == null)
			return null;
		
		NodeList subnodelist;
		Node currNode = node;
		int tagCount = tagList.length;
		boolean bFound = false;
		
		// Each pass moves one level down. Children are scanned from last to first, so among
		// same-named sibling elements the last one is chosen, and a name that is not found stops
		// the walk. An empty tagList leaves bFound false and returns null rather than the starting
		// node.
		for(int i=0; i< tagCount; i++)
		{
			subnodelist = currNode.getChildNodes();
			if(subnodelist == null)
				return null;
			
			bFound= false;
			for (int j = subnodelist.getLength()-1; j > -1; j--)
			{
				if (subnodelist.item(j).getNodeName().equals(tagList[i]) && subnodelist.item(j).getNodeType()==Node.ELEMENT_NODE){
					currNode = subnodelist.item(j);
					bFound = true;
					break;
				}
			}
			if (bFound) continue;
			else break;
		}
		if(bFound && currNode != null)
			return currNode;
		else
			return null;
	}
}
