package com.lordetec.smartcare.util;

import android.content.Context;

import com.lordetec.smartcare.data.ImmigrationInfo;
import com.lordetec.smartcare.data.ReceiveImmigrationInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Builds an offline copy of the immigration card page for one booking. It writes the page as a
 * single HTML file and queues the card images it points to in arrayFileList.
 */
public class ReceiveOffLine {

	private Context mContext;
	/**
	 * Every target path is built as this folder plus "/" plus a name. A trailing slash here would
	 * put "//" in every image path.
	 */
	private String strImagesPath; //이미지다운로드처리 폴더
	private String strHtmlPath; //html 파일 저장 폴더
	/**
	 * Entries are only ever added in this class, never removed. Each call to saveImmigrationToFile
	 * or getParsingHtml adds to whatever earlier calls left here.
	 */
	private ArrayList<TransFileInfo> arrayFileList = new ArrayList<TransFileInfo>();

	/**
	 * Only the first ImmigrationInfo in the list is read; any later entries are ignored. Image
	 * entries are queued first so their local paths exist before the HTML that uses them is built.
	 * The page is written before DownloadData(1) runs.
	 */
	public void saveImmigrationToFile(ReceiveImmigrationInfo mImmigration) {
		// Stays null when the first entry has no image name. escapeHtml then writes the text
		// "null" as the img src.
		String strNewFileName1 = null;//이미지 파일명
		String strNewFileName2 = null;//이미지 파일명
		// Only the two image steps check the length. From the width div onward, arrayLocalInfo[0]
		// is read unconditionally.
		ImmigrationInfo[] arrayLocalInfo = mImmigration.getList();

		//첫번째 이미지 처리
		if (arrayLocalInfo.length > 0) {
			// A null or empty name skips this image entirely, and nothing is queued for it.
			String strFileName = arrayLocalInfo[0].getImageName1();
			if (strFileName != null && !"".equals(strFileName)) {
				Date date = new Date();
				// A time-of-day prefix with milliseconds and no date part. At 14:03:07.045 it
				// gives "140307045", so two images with the same original name only get different
				// paths if they are made in different milliseconds.
				SimpleDateFormat day = new SimpleDateFormat("HHmmssSSS");
				String strTime = day.format(date);
				String strOrgFileName = Util.GetFilename(strFileName);
				// For example, with the time above and an original name "card.png", this gives
				// strImagesPath + "/140307045_card.png".
				strNewFileName1 = strImagesPath + "/"+ strTime + "_" + strOrgFileName;
				TransFileInfo dummy = new TransFileInfo();
				dummy.strSource = strFileName;
				// The download URL is the site URL from Util.getSiteUrl followed by the raw image
				// name. strSource keeps the name without that prefix.
				dummy.strSourceUrl = Util.getSiteUrl(mContext)+strFileName;
				dummy.strTargetPath = strNewFileName1;
				arrayFileList.add(dummy);
			}
		}
		//두번째 이미지 처리
		if (arrayLocalInfo.length > 0) {
			// This is the same steps as the first image, but for the second image name. Only the
			// MY, PW and LK forms ever show this second image.
			String strFileName = arrayLocalInfo[0].getImageName2();
			if (strFileName != null && !"".equals(strFileName)) {
				Date date = new Date();
				SimpleDateFormat day = new SimpleDateFormat("HHmmssSSS");
				String strTime = day.format(date);
				String strOrgFileName = Util.GetFilename(strFileName);
				// This prefix is formatted again rather than shared with the first image. The two
				// prefixes can match, so distinct original names are what keep the two paths
				// apart.
				strNewFileName2 = strImagesPath + "/"+  strTime + "_" + strOrgFileName;
				TransFileInfo dummy = new TransFileInfo();
				dummy.strSource = strFileName;
				dummy.strSourceUrl = Util.getSiteUrl(mContext)+strFileName;
				dummy.strTargetPath = strNewFileName2;
				arrayFileList.add(dummy);
			}
		}

		// Every line ends in CRLF. Everything up to the opening body tag is also kept as
		// strBodyContent, so the fallback page can restart from it.
		String content = "<!DOCTYPE html><html lang='ko'>\r\n";
		content += "<head>\r\n";
		content += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />\r\n";
		content += "<meta charset='utf-8'>\r\n";
		content += "<meta name='viewport' content='width=device-width,initial-scale=1.0,minimum-scale=1.0'>\r\n";
		content += "<meta name='apple-mobile-web-app-capable' content='no' />\r\n";
		content += "<meta name='apple-mobile-web-app-status-bar-style' content='black' />\r\n";
		content += "<meta http-equiv='Content-Script-Type' content='text/javascript' />\r\n";
		content += "<meta http-equiv='Content-Style-Type' content='text/css' />\r\n";
		content += "<meta http-equiv='X-UA-Compatible' content='IE=edge' />\r\n";
		content += "<meta name='description' content='스마트케어' />\r\n";
		content += "<meta name='keywords' content='' />\r\n";
		content += "<meta name='author' content='' />\r\n";
		content += "<title>Smart Care - 샘플회사</title>\r\n";
		content += "<!-- CSS -->\r\n";
		// The stylesheets and jQuery are loaded from the app's asset folder, so the saved page
		// needs no network to render its styling or script.
		content += "<link type='text/css' href='file:///android_asset/css/common.css' rel='stylesheet' media='screen'>\r\n";
		content += "<link type='text/css' href='file:///android_asset/css/layout.css' rel='stylesheet' media='screen'>\r\n";
		content += "<link type='text/css' href='file:///android_asset/css/layout2.css' rel='stylesheet' media='screen'>\r\n";
		content += "<link type='text/css' href='file:///android_asset/css/traveguide.css?v=201604' rel='stylesheet' />\r\n";
		content += "<link type='text/css' href='file:///android_asset/css/declaration.css' rel='stylesheet' >\r\n";

		content += "<script type='text/javascript' src='file:///android_asset/splash/js/jquery-1.11.3.min.js'></script>\r\n";
		content += "<script type='text/javascript'>\r\n";
		content += "$(document).ready(function () {\r\n";
		content +="var agent = navigator.userAgent.toLowerCase();\r\n";
		// Browsers whose user agent contains "msie" get slightly tighter letter spacing for the
		// four declaration_wrap types. All other agents use the values in the else branch.
		content += "if (agent.indexOf('msie') != -1) {\r\n";
		content += "    $('#declaration_wrap.type1 input').css('letterSpacing', '1.31em');\r\n";
		content += "    $('#declaration_wrap.type2 input').css('letterSpacing', '1.3em');\r\n";
		content += "    $('#declaration_wrap.type3 input').css('letterSpacing', '.92em');\r\n";
		content += "    $('#declaration_wrap.type4 input').css('letterSpacing', '.73em');\r\n";
		content += "} else {\r\n";
		content += "    $('#declaration_wrap.type1 input').css('letterSpacing', '1.4em');\r\n";
		content += "    $('#declaration_wrap.type2 input').css('letterSpacing', '1.4em');\r\n";
		content += "    $('#declaration_wrap.type3 input').css('letterSpacing', '.95em');\r\n";
		content += "    $('#declaration_wrap.type4 input').css('letterSpacing', '.73em');\r\n";
		content += "}\r\n";

		// On load, every input value is shown in upper case. This affects only the display; the
		// file itself keeps the case that was written.
		content += "   $('input').each(function () {\r\n";
		content += "    $(this).val($(this).val().toUpperCase());\r\n";
		content += "});\r\n";
		content += "   initPage();\r\n";
		content += "});\r\n";


		content += "function initPage() {\r\n";
		content += "       \r\n";
		content += "}\r\n";
		content += "       \r\n";

		content += "function clickPopupImage(src) {\r\n";
		// The call is made only when window.android exists. Opened outside the app, clicking an
		// image then does nothing instead of raising a script error.
		content += "        if (window.android) {\r\n";
		content += "            window.android.setDataFromWeb('Image', 'view', src);\r\n";
		content += "        }\r\n";
		content += "}\r\n";
		content += "</script>\r\n";
		content += "</head>\r\n";
		content += "<body>\r\n";
		//본문 시작 위치까지의 내용 (기본 안내 화면은 여기서부터 작성)
		final String strBodyContent = content;
		boolean bCloseTable = true; //신고서 양식일 때만 테이블을 닫음
		// Opens the outer div sized to getWidth() in pixels. The same width is repeated on the
		// notice list and its item, so all three must change together. This is the first unguarded
		// read of arrayLocalInfo[0], and an empty list fails here.
		content += "<div style='width:"+escapeHtml(arrayLocalInfo[0].getWidth())+"px;'>\r\n";
		content += "<!--컨텐츠-->\r\n";
		content += "<div class='contents' style='background: #ffffff;'>\r\n";
		content += "<ul class='exdot rg mgtp10' style='width:"+escapeHtml(arrayLocalInfo[0].getWidth())+"px;'>\r\n";
		content += "<li style='width:"+escapeHtml(arrayLocalInfo[0].getWidth())+"px;font-size: 22px;'>\r\n";
		content += "    각 국 사정에 따라 심사 및 신고서 양식,\r\n";
		content += "    데이터가 다를 수 있으니 참고용으로 꼭\r\n";
		content += "    여권과 티켓정보를 다시 한번 확인 하세요.\r\n";
		content += "</li>\r\n";
		content += "</ul>\r\n";
		// This opens guide_contents, guide_scroll, the guide_bottom table, a row and a cell. The
		// country forms below do not close them; the bCloseTable block at the end does.
		content += "<div class='guide_contents' style='width: 100%;margin:0 0 0 0;'>\r\n";
		content += "<div class='guide_scroll' style='width:100%; margin:0 0 0 0;'>\r\n";
		content += "<table class='guide_bottom'>\r\n";
		content += "<tbody><tr>\r\n";
		content += "<td style='padding-bottom:20px;' align='center'>\r\n";
		// The code is matched exactly and is case-sensitive. Any code not listed below, including
		// null, falls through to the generic guide in the final else branch.
		final String strCountry = arrayLocalInfo[0].getNationCode();

		//이미지 설정
		//중국
		if ("CN".equals(strCountry)) {
			// Each country gets its own typeN class on declaration_box. The posN classes inside
			// refer to field positions on that country's card, so the same posN means a different
			// spot on each form.
			content += "<div class='declaration_box type3 select'>\r\n";
			// The card image is the first queued image at its local target path, not the remote
			// URL.
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			// Date fields come from the getXxxFormat methods with a pattern string and are written
			// without escapeHtml. All other text fields pass through escapeHtml.
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("yyyyMMdd")+"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("yyyyMMdd")+"' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			// Gender is shown as a pair of disabled checkboxes sharing one name, with the M box
			// first and the F box second. Forms with two gender areas on the card repeat the pair
			// under a second name (ra2).
			content += "<li class='pos13'><input type='checkbox' name='type3_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos14'><input type='checkbox' name='type3_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos15'><input type='checkbox' name='type3_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos16'><input type='checkbox' name='type3_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			// Hotel name goes into a readonly textarea. Here escapeHtml matters for '<' and '&'
			// rather than for quotes.
			content += "<li class='pos17'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//태국
		} else if ("TH".equals(strCountry)) {
			content += "<div class='declaration_box type4 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum()) +"' /></li>\r\n";
			// The Thai card takes birth date as three separate boxes in day, month, year order.
			// This order differs per country, so check each branch on its own.
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") +"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("dd")+"' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("MM")+"' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("yyyy")+"' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber()) + "' /></li>\r\n";
			content += "<li class='pos17'><input type='checkbox' name='type4_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos18'><input type='checkbox' name='type4_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos19'><input type='checkbox' name='type4_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos20'><input type='checkbox' name='type4_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos21'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//필리핀
		} else if ("PH".equals(strCountry)) {
			content += "<div class='declaration_box type5 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) +"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// The Philippine card uses month-day-year with a two-digit year. Passport expiry in
			// pos6 uses the same pattern.
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM-dd-yy") +"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ escapeHtml(arrayLocalInfo[0].getPassportNum()) +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getPassportExpireFormat("MM-dd-yy") +"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+ escapeHtml(arrayLocalInfo[0].getFirstName()) +"' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			// Arrival date fills pos11 to pos13 and departure date fills pos14 to pos16, each in
			// month, day, two-digit-year order.
			content += "<li class='pos11'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			content += "<li class='pos18'><input type='checkbox' name='type5_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos19'><input type='checkbox' name='type5_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos20'><textarea cols='' rows='' readonly='readonly'>"+ escapeHtml(arrayLocalInfo[0].getHotelName()) +"</textarea></li>\r\n";
			content += "<li class='pos21'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos22'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos23'><input type='checkbox' name='type5_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos24'><input type='checkbox' name='type5_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos25'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM-dd-yy") +"' /></li>\r\n";
			content += "<li class='pos26'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "<li class='pos27'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos28'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//영국
		} else if ("GB".equals(strCountry)) {
			content += "<div class='declaration_box type6 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("ddMMyyyy") +"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos9'><input type='checkbox' name='type6_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos10'><input type='checkbox' name='type6_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos11'><textarea cols='' rows='' readonly='readonly'>" + escapeHtml(arrayLocalInfo[0].getHotelName()) + "</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//일본
		} else if ("JP".equals(strCountry)) {
			content += "<div class='declaration_box type7 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("ddMMyy") +"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("ddMMyy") +"' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos13'><input type='checkbox' name='type7_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos14'><input type='checkbox' name='type7_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos15'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//러시아
		} else if ("RU".equals(strCountry)) {
			content += "<div class='declaration_box type8 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName())+ "' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") +"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			// pos8 shows the departure date and pos9 the arrival date, both as "dd.MM.yy" with
			// extra letter spacing to fit the card's boxes.
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getDepDateFormat("dd.MM.yy")+"' style='letter-spacing:.2em;' /></li><!--체류시작-->\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("dd.MM.yy") + "' style='letter-spacing:.2em;' /></li><!--체류끝-->\r\n";
			content += "<li class='pos10'><input type='checkbox' name='type8_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos11'><input type='checkbox' name='type8_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos12'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//호주
		} else if ("AU".equals(strCountry)) {
			content += "<div class='declaration_box type9 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+ escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum()) +"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("dd")  + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='@this.GetDateType(Model.EndDate, 'yyyy')' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") +"' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos20'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos21'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos22'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos23'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("dd") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos24'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("MM") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos25'><input type='text' readonly='readonly' value='@this.GetDateType(Model.ArrDate, 'yyyy')' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos26'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//홍콩
		} else if ("HK".equals(strCountry)) {
			content += "<div class='declaration_box type10 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			// Hong Kong uses a text field for sex rather than checkboxes. Whenever the comparison
			// with "M" is false, FEMALE is written; there is no blank case.
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+ (arrayLocalInfo[0].getGender() == "M" ? "MALE" : "FEMALE") +"' style='letter-spacing:.1em;' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") +"' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li>\r\n";
			content += "<li class='pos11'><textarea cols='' rows='' readonly='readonly'>" + escapeHtml(arrayLocalInfo[0].getHotelName()) +"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//말레이시아
		} else if ("MY".equals(strCountry)) {
			// Malaysia spans two card images. The outer box holds two page divs: the first page
			// uses the first image with pos1 to pos10 and pos20 to pos22, and the second uses the
			// second image with pos11 to pos19.
			content += "<div class='declaration_box type11 select'>\r\n";
			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			// Here the full name is one field, written last name, a space, then first name.
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode()) + escapeHtml(arrayLocalInfo[0].getDepTransNumber()) + "' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yyyy") +"' /></li>\r\n";
			content += "<li class='pos20'><input type='checkbox' name='type11_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos21'><input type='checkbox' name='type11_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos22'><textarea cols='' rows='' readonly='readonly'>" + escapeHtml(arrayLocalInfo[0].getHotelName()) + "</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";


			// The second page of the Malaysian card. Its fields use the second queued image.
			content += "<div style='position:relative;'>\r\n";
			// If no second image name was given, strNewFileName2 is null and the src becomes the
			// text "null".
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName2)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) +"' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) +"' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			// getResCount is passed through escapeHtml, which takes any Object and converts it
			// with String.valueOf.
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getResCount()) + "' /></li><!--동반여행자수-->\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("dd") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("MM") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("yy") + "' /></li><!--출국날짜-->\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
			content += "</div>\r\n";
		//인도
		} else if ("IN".equals(strCountry)) {
			// The Indian card writes birth and travel dates with two-digit years.
			content += "<div class='declaration_box type12 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+ " " + escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("yy") +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			// pos8 to pos10 are filled from the departure date, and pos11 to pos13 and pos20 to
			// pos22 from the arrival date.
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getDepDateFormat("dd")+"' /></li><!--도착일-->\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getDepDateFormat("MM")+"' /></li><!--도착일-->\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getDepDateFormat("yy")+"' /></li><!--도착일-->\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("dd")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("MM")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("yy")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("dd")+"' /></li>\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("MM")+"' /></li>\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getBirthDateFormat("yy")+"' /></li>\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos20'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("dd")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos21'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("MM")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos22'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getArrDateFormat("yy")+"' /></li><!--출발일-->\r\n";
			content += "<li class='pos23'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			content += "<li class='pos24'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li><!--도착지 도시코드-->\r\n";
			content += "<li class='pos26'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			// All four gender checkboxes here share the name type12_ra1.
			content += "<li class='pos27'><input type='checkbox' name='type12_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos28'><input type='checkbox' name='type12_ra1' disabled='disabled' " +((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos29'><input type='checkbox' name='type12_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos30'><input type='checkbox' name='type12_ra1' disabled='disabled' " +((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos31'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "<li class='pos32'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//싱가폴
		} else if ("SG".equals(strCountry)) {
			content += "<div class='declaration_box type13 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("ddMMyy") + "' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+ " " + escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos12'><input type='checkbox' name='type13_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos13'><input type='checkbox' name='type13_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos14'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
			//캄보디아
		} else if ("KH".equals(strCountry)) {
			content += "<div class='declaration_box type14 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("ddMMyy") + "' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getStartCityCode()) + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("ddMMyy") + "' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getStartCityCode()) + "' /></li><!--도착도시코드-->\r\n";
			content += "<li class='pos16'><input type='checkbox' name='type14_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos17'><input type='checkbox' name='type14_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos18'><input type='checkbox' name='type14_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos19'><input type='checkbox' name='type14_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos20'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//인도네시아
		} else if ("ID".equals(strCountry)) {
			content += "<div class='declaration_box type15 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("dd")+"' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("MM")+"' /></li>\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("yyyy")+"' /></li>\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getStartCityCode()) + "' /></li><!--도착도시코드-->\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getArrTransCode())+escapeHtml(arrayLocalInfo[0].getArrTransNumber())+"' /></li>\r\n";
			content += "<li class='pos20'><input type='checkbox' name='type15_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos21'><input type='checkbox' name='type15_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos22'><input type='checkbox' name='type15_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos23'><input type='checkbox' name='type15_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos24'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//이집트
		} else if ("EG".equals(strCountry)) {
			content += "<div class='declaration_box type16 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber()) +"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			// The inline left and top values apply to this one field on the Egyptian card only, on
			// top of whatever its pos10 class gives.
			content += "<li class='pos10' style='left:155px;top:453px;'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//대만
		} else if ("TW".equals(strCountry)) {
			content += "<div class='declaration_box type17 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			// Taiwan's birth date runs year, month, day, the reverse of most other branches.
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// The inline left offset applies to the flight field on the Taiwanese card only.
			content += "<li class='pos8' style='left: 205px;'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos9'><input type='checkbox' name='type17_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos10'><input type='checkbox' name='type17_ra1' disabled='disabled' " +((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos11'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		} else if ("MM".equals(strCountry)) {
			content += "<div class='declaration_box type18 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' style='letter-spacing:.3em;' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' style='letter-spacing:.3em;' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos14'><input type='checkbox' name='type18_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos15'><input type='checkbox' name='type18_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos16'><input type='checkbox' name='type18_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos17'><input type='checkbox' name='type18_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos18'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		//네팔
		} else if ("NP".equals(strCountry)) {
			content += "<div class='declaration_box type19 select'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("ddMMyy") + "' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' style='letter-spacing:.2em;' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getEndCityCode()) + "' /></li><!--도착도시코드-->\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getStartCityCode())+"' /></li><!--마지막체류지-->\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos12'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getDepDateFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' style='letter-spacing:.1em;' /></li>\r\n";
			content += "<li class='pos20'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getArrTransCode()) + escapeHtml(arrayLocalInfo[0].getArrTransNumber()) + "' /></li>\r\n";
			content += "<li class='pos21'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getStartCityCode()) + "' /></li><!--도착도시코드-->\r\n";
			content += "<li class='pos22'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getTourDay()) + "' /></li><!--체류기간-->\r\n";
			content += "<li class='pos23'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getArrDateFormat("dd.MM.yy") + "' /></li><!--출국날짜-->\r\n";
			content += "<li class='pos24'><input type='checkbox' name='type19_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos25'><input type='checkbox' name='type19_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos26'><input type='checkbox' name='type19_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos27'><input type='checkbox' name='type19_ra2' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos28'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
		} else if ("PW".equals(strCountry)) {
			// Palau also spans two card images. The first page holds pos1 to pos12 and pos22 to
			// pos24, and the second holds pos13 to pos21.
			content += "<div class='declaration_box type20 select'>\r\n";
			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName()) + "' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getFirstName())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			// Passport expiry and birth date here run month, day, two-digit year.
			content += "<li class='pos5'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getPassportExpireFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("dd") + "' /></li>\r\n";
			content += "<li class='pos10'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yy") + "' /></li>\r\n";
			content += "<li class='pos11'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			// "DAYS" is appended directly to the escaped tour day value, with no space. A value of
			// 7 shows as "7DAYS".
			content += "<li class='pos12'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"DAYS' /></li><!--체류기간-->\r\n";
			content += "<li class='pos22'><input type='checkbox' name='type20_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos23'><input type='checkbox' name='type20_ra1' disabled='disabled' "+((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"")+" /></li>\r\n";
			content += "<li class='pos24'><textarea cols='' rows='' readonly='readonly'>"+escapeHtml(arrayLocalInfo[0].getHotelName())+"</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";

			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName2)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos13'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getLastName()) + " " + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos14'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getArrTransCode()) + escapeHtml(arrayLocalInfo[0].getArrTransNumber()) + "' /></li>\r\n";
			// The end date fills both pos15 to pos17 and pos19 to pos21 in day, month,
			// two-digit-year order.
			content += "<li class='pos15'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("dd") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos16'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("MM") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos17'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("yy") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos18'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getPassportNum()) + "' /></li>\r\n";
			content += "<li class='pos19'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("dd") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos20'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("MM") + "' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos21'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getEndDateFormat("yy") + "' /></li><!--입국날짜-->\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
			content += "</div>\r\n";
		} else if ("LK".equals(strCountry)) {
			// Sri Lanka spans two card images. The first page holds pos1 to pos8, pos11 and pos12,
			// and the second holds pos9, pos10 and pos13.
			content += "<div class='declaration_box type21 select'>\r\n";
			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName1)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos1'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getDepTransCode())+escapeHtml(arrayLocalInfo[0].getDepTransNumber())+"' /></li>\r\n";
			content += "<li class='pos2'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getPassportNum())+"' /></li>\r\n";
			content += "<li class='pos3'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getLastName())+"' /></li>\r\n";
			content += "<li class='pos4'><input type='text' readonly='readonly' value='" + escapeHtml(arrayLocalInfo[0].getFirstName()) + "' /></li>\r\n";
			content += "<li class='pos5'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("dd") +"' /></li>\r\n";
			content += "<li class='pos6'><input type='text' readonly='readonly' value='"+ arrayLocalInfo[0].getBirthDateFormat("MM") + "' /></li>\r\n";
			content += "<li class='pos7'><input type='text' readonly='readonly' value='" + arrayLocalInfo[0].getBirthDateFormat("yyyy") + "' /></li>\r\n";
			content += "<li class='pos8'><input type='text' readonly='readonly' value='KOREA' /></li>\r\n";
			content += "<li class='pos11'><input type='checkbox' name='type21_ra1' disabled='disabled' " + ((arrayLocalInfo[0].getGender()=="M")?"checked='checked'":"") + " /></li>\r\n";
			content += "<li class='pos12'><input type='checkbox' name='type21_ra1' disabled='disabled' " + ((arrayLocalInfo[0].getGender()=="F")?"checked='checked'":"") + " /></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";

			content += "<div style='position:relative;'>\r\n";
			content += "<p style='margin-top: 15px;'><img src='"+escapeHtml(strNewFileName2)+"' alt='' /></p>\r\n";
			content += "<ul>\r\n";
			content += "<li class='pos9'><input type='text' readonly='readonly' value='"+escapeHtml(arrayLocalInfo[0].getTourDay())+"' /></li><!--체류기간-->\r\n";
			// The end date is written as one eight-digit day-month-year value, for example
			// "05082016" for 5 August 2016.
			content += "<li class='pos10'><input type='text' readonly='readonly' value='"+arrayLocalInfo[0].getEndDateFormat("ddMMyyyy")+"' /></li><!--입국날짜-->\r\n";
			content += "<li class='pos13'><textarea cols='' rows='' readonly='readonly'>"+ escapeHtml(arrayLocalInfo[0].getHotelName()) + "</textarea></li>\r\n";
			content += "</ul>\r\n";
			content += "</div>\r\n";
			content += "</div>\r\n";
		//그외
		} else {
			//작성 용어 안내는 본문 시작 위치부터 다시 작성
			content = strBodyContent;
			// Everything added since the body tag is dropped, including the width div and the open
			// guide table. So the closing tags for that table must be skipped below.
			bCloseTable = false;
			// Two divs are opened here. The inner one closes at the end of this branch and the
			// outer one closes with the shared closing div after the if below.
			content += "<div class='enx mgtp30 mgbt30'>\r\n";
			content += "<div class='excon01' id='div_enx1' >\r\n";
			content += "<h3 class='exntt mgtp20'>출입국신고서 및 세관신고서 작성용어<a id='r01'></a></h3>\r\n";
			content += "<ul class='exdot rg mgtp30'>\r\n";
			content += "<li>여권의 고객정보와 항공티켓 및 숙박정보를 확인하시고 작성하세요.</li>\r\n";
			content += "</ul>\r\n";
			content += "<table class='tblm02 flft mgtp20'>\r\n";
			content += "<colgroup>\r\n";
			content += "<col width='50%'>\r\n";
			content += "<col width='50%'>\r\n";
			content += "</colgroup>\r\n";
			content += "<tbody>\r\n";
			content += "<tr>\r\n";
			content += "<th>1. 성 <span class='fs26'>(Family name)</span></th>\r\n";
			content += "<td>홍<span class='fs26'>(Hong)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>2. 이름 <span class='fs26'>(Given names)</span></th>\r\n";
			content += "<td>길동 <span class='fs26'>(KIL DONG)</span> </td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>3. 생년월일 <span class='fs26'>(Birthday)</span></th>\r\n";
			content += "<td>일/월/년 <span class='fs26'>(10/07/80)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>4. 성별 <span class='fs26'>(Sex)</span></th>\r\n";
			content += "<td>MALE <span class='fs26'>(남자)</span> <br />FEMALE <span class='fs26'>(여자)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>5. 국적,국가,거주지<br /><span class='fs24 mglt20'>(Nationality 또는 Country)</span></th>\r\n";
			content += "<td>한국 <span class='fs26'>(KOREA)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>6. 도시</th>\r\n";
			content += "<td>서울 <span class='fs26'>(SEOUL)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>7. 여권번호 <br /><span class='fs24 mglt20'>(Passport NO.)</span></th>\r\n";
			content += "<td>M12345678</td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>8. 여권발급일 <br /><span class='fs24 mglt20'>(Date of issue)</span></th>\r\n";
			content += "<td>일/월/년 <br /><span class='fs26'>(Days/Months/Years)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>9. 여권만료일 <br /><span class='fs24 mglt20'>(Date of expiry)</span></th>\r\n";
			content += "<td>일/월/년 <br /><span class='fs26'>(Days/Months/Years)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>10. 여권발행지 <br /><span class='fs24 mglt20'>(Place of issue)</span></th>\r\n";
			content += "<td>한국 <span class='fs26'>(KOREA)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>11. 항공기 편명 <span class='fs24'>(Flight.NO.)</span></th>\r\n";
			content += "<td>KE123</td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>12. 처음출발도시 <span class='fs26'>(From)</span></th>\r\n";
			content += "<td>인천 또는 서울 <br /><span class='fs26'>(ICN or SEOUL)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>13. 한국주소지 <br /><span class='fs26 mglt20'>(Home address)</span></th>\r\n";
			content += "<td>서울 (SEOUL)</td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>14. 여행중 숙소 <br /><span class='fs26 mglt20'>(Address in~)</span></th>\r\n";
			content += "<td>호텔 주소 작성 <br /><span class='fs26'>(ex:GRAND HOTEL)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>15. 호텔전화번호 <br /><span class='fs26 mglt20'>(Telephone Number)</span></th>\r\n";
			content += "<td>호텔 전화번호 작성</td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>16. 여행목적 <br /><span class='fs26 mglt20'>(Purpose of Visit)</span></th>\r\n";
			content += "<td>관광 또는 휴가 <span class='fs26'>(holiday)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>17. 직업 <span class='fs26'>(job)</span></th>\r\n";
			content += "<td>회사원 <span class='fs26'>(worker)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>18. 체류기간 <br /><span class='fs26 mglt20'>(Length of Stay)</span></th>\r\n";
			content += "<td>체류기간 작성 <span class='fs26'>(ex:7days)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "<tr>\r\n";
			content += "<th>19. 한국주소 <br /><span class='fs26 mglt20'>(Home Address)</span></th>\r\n";
			content += "<td>나라명, 국가명 <br /><span class='fs26'>(KOREA SEOUL)</span></td>\r\n";
			content += "</tr>\r\n";
			content += "</tbody>\r\n";
			content += "</table>\r\n";
			content += "</div>\r\n";
		}
		// Runs only for the country forms. It closes the cell, row, tbody and table, then
		// guide_scroll, guide_contents and contents, in the reverse order they were opened.
		if (bCloseTable) {
			content += "</td>\r\n";
			content += "</tr>\r\n";
			content += "</tbody></table>\r\n";
			content += "</div>\r\n";
			content += "</div>\r\n";
			content += "</div>\r\n";
		}
		// For the country forms this closes the width div. For the fallback page it closes the enx
		// div, so both paths end with balanced tags.
		content += "</div>\r\n";
		content += "</body>\r\n";
		content += "</html>";
		// The file name is fixed, so each call replaces the previous page and only one saved page
		// exists at a time.
		File htmlFile = new File(strHtmlPath + "/ImmigrationInfo.html");
		// Removing the old file first means a failed write leaves no page rather than the old
		// booking's page.
		if (htmlFile.exists()) { //exist the same file
			htmlFile.delete();// del
		}
		try {
			FileOutputStream my_fos = null;

			my_fos = new FileOutputStream(htmlFile);
			// String.getBytes() uses the platform default charset, which is UTF-8 on Android. That
			// matches the utf-8 meta tags, so the Korean text reads back correctly.
			my_fos.write(content.getBytes());
			my_fos.close();

		} catch (IOException e) {
			e.printStackTrace();
		}
		// Called after the page is on disk. By this point arrayFileList already holds the image
		// entries queued at the start of this method.
		DownloadData(1);
	}

	/**
	 * Adds the img sources of the body to the download list and
	 * rewrites their src to the local image path.
	 */
	public String getParsingHtml(String strSource) {
		// Stays empty if parsing fails, so callers get "" instead of an exception.
		String strHtml_parsing = "";
		try {
			// Jsoup wraps fragments in a full document, so body() always exists even when
			// strSource has no body tag.
			Document doc = Jsoup.parse(strSource);
			Element elm = doc.body();
			Elements elms = elm.select("img");
			Element elmImg;
			String strFileUrl;
			for (Element e : elms) {
				elmImg = e;
				// An img without a src gives "" here. That queues an entry with an empty URL, and
				// the target name comes from Util.GetFilename("").
				strFileUrl = e.attr("src");
				Date date = new Date();
				// This uses the same time-of-day prefix as the form images. For example, an image
				// "a.jpg" handled at 09:15:30.120 becomes strImagesPath + "/091530120_a.jpg".
				SimpleDateFormat day = new SimpleDateFormat("HHmmssSSS");
				String strTime = day.format(date);
				String strOrgFileName = Util.GetFilename(strFileUrl);
				String strNewFileName = strImagesPath + "/"+ strTime + "_" + strOrgFileName;
				TransFileInfo dummy = new TransFileInfo();
				dummy.strSource = strFileUrl;
				// Unlike the form images, the src is used as the download URL exactly as found,
				// with no site URL prefix. A relative src stays relative.
				dummy.strSourceUrl = strFileUrl;
				dummy.strTargetPath = strNewFileName;
				arrayFileList.add(dummy);
				// The src now points at where the download is expected to land. The returned HTML
				// only shows the image once that file exists.
				elmImg.attr("src", strNewFileName);
			}
			// Only the inner HTML of the body is returned. Anything Jsoup placed in head, such as
			// title or style elements from the source, is dropped.
			strHtml_parsing = doc.body().html();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return strHtml_parsing;
	}

	/**
	 * Makes a value safe to place inside single- or double-quoted attributes and element text. The
	 * five characters &, <, >, " and ' become entities and everything else is copied as-is. For
	 * example, O'NEIL & CO becomes O&#39;NEIL &amp; CO.
	 */
	private static String escapeHtml(Object value) {
		// Any Object is accepted. A null value becomes the four-letter text "null" instead of
		// throwing.
		String str = String.valueOf(value);
		// Sized for the common case with nothing to escape. Each replaced character adds 3 to 5
		// characters, and the builder grows as needed.
		StringBuilder sb = new StringBuilder(str.length());
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			switch (c) {
				// '&' must be handled as its own case so existing entities in the input are
				// escaped again rather than passed through. "&lt;" becomes "&amp;lt;".
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				// Every attribute this class writes is single-quoted, so this case is what stops a
				// name with an apostrophe from ending the value early.
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
}
