package com.lordetec.smartcare.util;

import android.content.Context;
import com.lordetec.smartcare.data.PackageDetailCityList;
import com.lordetec.smartcare.data.PackageDetailContentsList;
import com.lordetec.smartcare.data.PackageDetailDayList;
import com.lordetec.smartcare.data.PackageDetailRemark;
import com.lordetec.smartcare.data.PackageDetailRemarkOption;
import com.lordetec.smartcare.data.PackageDetailRemarkShopping;
import com.lordetec.smartcare.data.PackageDetailRemarkWarning;
import com.lordetec.smartcare.data.ReceivePackageDetail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ReceiveOffLine {
	
	// Offline HTML 파일로 만들기.
	private Context mContext;
	private String strHtmlPath  = null;
	private String strImagesPath = null;
	private ArrayList<TransFileInfo> arrayFileList = new ArrayList<TransFileInfo>();

	public void savePackageToFile(ReceivePackageDetail packageDetail, boolean isOffLine) {
		
		PackageDetailDayList[] dayList = packageDetail.getListDay();		

		SimpleDateFormat sdf;
		// 이미지 파일 목록 구해오기.
		for (int day = 0; day < dayList.length; day++) {
			PackageDetailCityList[] cityList = dayList[day].getListCity();
			
			for (int city = 0; city < cityList.length; city++) {
				PackageDetailContentsList[] contentList = cityList[city].getListContents();
				
				for (int contents = 0; contents < contentList.length; contents++) {
					
					List<String> list = contentList[contents].getFilePathString(); // file_path_string 을 list로 리턴
										
					if (list == null || list.size() <= 0)
						continue;
					
					for (int file = 0; file < list.size(); file++) {

						Date now = new Date();
						sdf = new SimpleDateFormat("HHmmssSSS");
						sdf.format(now);
						String strFilename = Util.GetFilename(list.get(file)); //파일명 추출
						strFilename = strImagesPath + "/" + strFilename;
						
						TransFileInfo fileInfo = new TransFileInfo();
						fileInfo.strSource = list.get(file);
						fileInfo.strSourceUrl = Util.getContentsRootUrl(mContext) + list.get(file);
						fileInfo.strTargetPath = strFilename;
						arrayFileList.add(fileInfo);
					} // list
				}
			}
		}	// day 
		
		String strBr = "\r\n";
		String str = "";
		str += "<!DOCTYPE html><html lang='ko'>" + strBr;
		str += "<head>" + strBr;
		str += "<meta http-equiv='Content-Type' content='text/html; charset=utf-8' />" + strBr;
		str += "<meta charset='utf-8'>" + strBr;
		str += "<meta name='viewport' content='width=device-width,initial-scale=1.0,minimum-scale=1.0,maximum-scale=1.0,user-scalable=0'>" + strBr;
		str += "<meta name='apple-mobile-web-app-capable' content='no' />" + strBr;
		str += "<meta name='apple-mobile-web-app-status-bar-style' content='black' />" + strBr;
		str += "<meta http-equiv='Content-Script-Type' content='text/javascript' />" + strBr;
		str += "<meta http-equiv='Content-Style-Type' content='text/css' />" + strBr;
		str += "<meta http-equiv='X-UA-Compatible' content='IE=edge' />" + strBr;
		str += "<meta name='description' content='스마트케어' />" + strBr;
		str += "<meta name='keywords' content='' />" + strBr;
		str += "<meta name='author' content='' />" + strBr;
		str += "<title>Smart Care - 예시회사</title>" + strBr;
		str += "<!-- CSS -->" + strBr;
		str += "<link type='text/css' href='file:///android_asset/css/common.css' rel='stylesheet' media='screen'>" + strBr;
		str += "<link type='text/css' href='file:///android_asset/css/layout.css' rel='stylesheet' media='screen'>" + strBr;
		str += "<link type='text/css' href='file:///android_asset/css/layout2.css' rel='stylesheet' media='screen'>" + strBr;
		str += "<script type='text/javascript' src='file:///android_asset/splash/js/jquery-1.11.3.min.js'></script>" + strBr;
		str += "<script type='text/javascript'>" + strBr;
		str += "$(document).ready(function () {" + strBr;
		str += "   initPage();" + strBr;
		str += "});" + strBr;
		str += "function initPage() {" + strBr;
		str += "       " + strBr;
		str += "}" + strBr;
		str += "       " + strBr;
		str += "function clickPopupImage(src) {" + strBr;
		str += "        if (window.android) {" + strBr;
		str += "            window.android.setDataFromWeb('Image', 'view', src);" + strBr;
		str += "        }" + strBr;
		str += "}" + strBr;
		str += "function clickMap(day) {" + strBr;
		str += "        if (window.android) {" + strBr;
		str += "            window.android.setDataFromWeb('TourSchedule', 'map', '' + day, tour_day, tour_date);" + strBr;
		str += "        }" + strBr;
		str += "}" + strBr;
		str += "function clickArrow(no) {" + strBr;
		str += "   var div_name = \'#div_contents_\' + no;" + strBr;
		str += "   var img_name = \'#img_\' + no;" + strBr;
		str += "   if (!$(div_name).is(':visible')) {" + strBr;
		str += "       $(div_name).show();" + strBr;
		str += "       $(img_name).attr('src', \'" + localImageUrl("tarw2.png") + "\');" + strBr;
		str += "   } else {" + strBr;
		str += "       $(div_name).hide();" + strBr;
		str += "       $(img_name).attr('src', \'" + localImageUrl("barw2.png") + "\');" + strBr;
		str += "   }" + strBr;
		str += "}" + strBr;
		str += "</script>" + strBr;
		str += "</head>" + strBr;
		str += "<body>" + strBr;
		str += "<div class='wrap'>" + strBr;
		
		str += "<!--컨텐츠-->" + strBr;
		str += "   <div class='contents'>" + strBr;
		str += "       <div class='enx0 mgtp30 mgbt30'>" + strBr;
		if (isOffLine) {
			str += "           <div class='flw'>" + strBr;
			str += "               <a href='javascript:clickMap(0)'><img src='" + localImageUrl("mybn01.png") + "' alt='여행일정 지도보기' /></a>" + strBr;
			str += "           </div>" + strBr;
		}
		str += "           <div class='flw bgw mgtp30' style='font-size:20px'>" + strBr;
		
	   // 일차별 스케줄 //
		
		for (int i = 0; i < dayList.length; i++) {
			PackageDetailCityList[] cityList = dayList[i].getListCity();
			
			String day_ext = dayList[i].day_ext;
			
			str += "           <div class='chkba22'>" + strBr;
			str += "               <p class='tbcel'>" + strBr;
			str += "                   <span class='chk_txt33' style='width:402px;'>" + strBr;
			str += "                       <span class='inblc w100'> <span class='fs32 gry03'>" + dayList[i].day_number + "일차 <span class='gry02'>" + day_ext + "</span></span></span>" + strBr;
			str += "                       <span class='inblc fs26 gry01 lh140 mgtp05'>" + dayList[i].tour_journey + "</span>" + strBr;
			str += "                   </span>" + strBr;
			str += "                   <span class='chk_tt22'>" + strBr;
			if (isOffLine) {
				str += "                       <a href='javascript:clickMap(" + dayList[i].day_number + ")'><img src='" + localImageUrl("ic_here2.png") + "' class='mdl' alt='지도' /></a>" + strBr;
			}
			str += "                       <span class='mglt30' style='margin-right:15px;' ><a href='javascript:clickArrow(" + dayList[i].day_number + ")'><img id='img_" + dayList[i].day_number + "' src='" + localImageUrl("barw2.png") + "' class='mdl' alt='화살' /></a></span>" + strBr;
			str += "                   </span>" + strBr;
			str += "               </p>" + strBr;
			str += "           </div>" + strBr;
					
			str += "           <div id='div_contents_" + dayList[i].day_number + "' class='contens' style='display:none;'>" + strBr;
			
			for (int j = 0; j < cityList.length; j++) {
				PackageDetailContentsList[] contentList = cityList[j].getListContents(); 
				
				str += "           <h4 class='day_tt'>" + cityList[j].city_name + "</h4>" + strBr;	
				
				for (int k = 0; k < contentList.length; k++) {
					
					if (contentList[k].short_description_ext != null && !"".equals(contentList[k].short_description_ext)) {//editor Text HTML에 삽입할 때 											
						contentList[k].short_description_ext = getParsingHtml(contentList[k].short_description_ext);
					}
					
					if (contentList[k].content_code == 0) {
						str += "       <table summary='타입0' class='day_box'>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + contentList[k].content_info_ext + "</td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;
				
					} else if (contentList[k].content_code != 0 && "4".equals(contentList[k].content_display_type_ext)) {
						
						str += "       <table summary='타입제목만' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + contentList[k].short_description_ext + "</td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;
					
					} else if (contentList[k].content_code != 0 && "0".equals(contentList[k].content_display_type_ext)) {
						
						str += "       <table summary='타입사진간략정보' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + strBr;
						if (contentList[k].file_path_string != null) {
							List<String> list = contentList[k].getFilePathString(); // file_path_string 을 list로 리턴
							if (list != null && list.size() > 0) {
								for (int x = 0; x < list.size(); x++) {
									str += "               <img src='" + changeImageUrl(list.get(x)) + "' width='282' height='212' />" + strBr;
								}
							}
						}
						
						str += "                       " + contentList[k].short_description_ext + strBr;
						str += "                   </td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;	
						
					} else if (contentList[k].content_code != 0 && "1".equals(contentList[k].content_display_type_ext)) {
						
						str += "       <table summary='타입상세정보만' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + contentList[k].short_description_ext + "</td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;	
						
					} else if (contentList[k].content_code != 0 && "3".equals(contentList[k].content_display_type_ext)) {
						
						str += "       <table summary='타입간략정보만' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + strBr;
						str += "                   " + contentList[k].short_description_ext + strBr;
						str += "                   </td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;	
						
					} else if (contentList[k].content_code != 0 && "2".equals(contentList[k].content_display_type_ext)) {
						
						str += "       <table summary='타입사진만' class='day_box'>" + strBr;
						str += "           <thead>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <th scope='col'>" + contentList[k].content_title + "</th>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </thead>" + strBr;
						str += "           <tbody>" + strBr;
						str += "               <tr>" + strBr;
						str += "                   <td>" + strBr;
						if ("".equals(contentList[k].file_path_string)) { // file_path_string 에 값이 없는 경우
							List<String> list = contentList[k].getFilePathString();
							if (list != null && list.size() > 0) {
								for (int x = 0; x < list.size(); x++) {
									str += "               <img src='" + changeImageUrl(list.get(x)) + "' width='282' height='212' />" + strBr;
								}
							}
						}
						str += "                   </td>" + strBr;
						str += "               </tr>" + strBr;
						str += "           </tbody>" + strBr;
						str += "       </table>" + strBr;	

					}
				}
				
			}

			str += "               <h4 class='day_tt02'>호텔</h4>" + strBr;
			str += "               <p class='day_con'>" + dayList[i].hotel_master_name + " " + dayList[i].tel_number_ext + "</p>" + strBr;
			str += "               <h4 class='day_tt03'>식사</h4>" + strBr;
			str += "               <p class='day_con'>" + strBr;
			str += "                   <span class='blu11'>조식 /</span> " + dayList[i].dinner1 + strBr;
			str += "                   <span class='blu11 mglt20'>중식 /</span> " + dayList[i].dinner2 + strBr;
			str += "                   <span class='blu11 mglt20'>석식 /</span> " + dayList[i].dinner3 + strBr;
			str += "               </p>" + strBr;
			
			str += "           </div><!--sch_con end-->" + strBr;
			
		}
		
		if (dayList.length >= 2) {
			str += "<script>" + strBr;
			str += "var tour_day = " + dayList[dayList.length - 2].day_number + ";" + strBr;
			str += "var tour_date = '" + dayList[0].day + "';" + strBr;
			str += "</script>" + strBr;
		}
		str += "           </div>" + strBr;

		str += "           <span class='bdb3'></span>" + strBr;
		
		// 여행 상품 참고 사항		
		str += "           <div class='flw bgw mgtp50'>" + strBr;
		str += "               <div class='chkba22'>" + strBr;
		str += "                   <p class='tbcel'>" + strBr;
		str += "                       <span class='chk_txt33' style='width:392px;'>" + strBr;
		str += "                           <span class='inblc w100 fs40 gry03'> 여행상품 참고사항</span>" + strBr;
		str += "                       </span>" + strBr;
		str += "                   </p>" + strBr;
		str += "               </div>" + strBr;
		PackageDetailRemark[] remarkList = packageDetail.getListRemark(); 
		str += "               <div id='div_contents_99' class='contenc'>" + strBr;
		str += "               <h3 class='cntl'>포함사항</h3>" + strBr;
		str += "               <div style='font-size:22px;'>" + strBr;
		str += "               " + remarkList[0].package_include_ext + strBr;
		str += "               </div>" + strBr;
		str += "               <h3 class='cntl mgtp30'>불포함사항</h3>" + strBr;
		str += "               <div style='font-size:22px;'>" + strBr;
		str += "               " + remarkList[0].package_not_include_ext + strBr;
		str += "               </div>" + strBr;
		str += "               <h3 class='cntl mgtp30'>여행 시 주의사항</h3>" + strBr;
		str += "               <div style='font-size:22px;'>" + strBr;
		str += "               " + remarkList[0].reserve_remark_ext + strBr;
		str += "               </div>" + strBr;
		str += "               <h3 class='cntl mgtp30'>특별약관</h3>" + strBr;
		str += "               <div style='font-size:22px;'>" + strBr;
		str += "               " + remarkList[0].package_contract_ext + strBr;
		str += "               </div>" + strBr;
		str += "               <h3 class='cntl mgtp30'>여행자보험</h3>" + strBr;
		str += "               <div class='travel_insurance' style='font-size:22px;'>" + strBr;
		str += "                   <p class='p0'>◈해외 여행자보험 연령별 담보한도</p>" + strBr;
		str += "                   <p>[단위 : 원]</p>" + strBr;
		str += "                   <table summary='여행자보험 가격설명' class='tblm03 mgtp15 mgbt30' style='font-size:16px;'>" + strBr;
		str += "                       <caption class='blind'>여행자보험 표</caption>" + strBr;
		str += "                       <colgroup>" + strBr;
		str += "                           <col width='' />" + strBr;
		str += "                           <col width='' />" + strBr;
		str += "                           <col width='15%' />" + strBr;
		str += "                           <col width='15%' />" + strBr;
		str += "                           <col width='15%' />" + strBr;
		str += "                           <col width='15%' />" + strBr;
		str += "                       </colgroup>" + strBr;
		str += "                       <thead>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <th colspan='2' class='mm' scope='row'>구분</th>" + strBr;
		str += "                               <th class='mm' scope='row'>만0세~14세</th>" + strBr;
		str += "                               <th class='mm' scope='row'>만15세~69세</th>" + strBr;
		str += "                               <th class='mm' scope='row'>만70~79세</th>" + strBr;
		str += "                               <th class='mm rln0' scope='row'>만80~85세</th>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                       </thead>" + strBr;
		str += "                       <tbody>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <th rowspan='6' scope='col'>상해</th>" + strBr;
		str += "                               <td>상해사망후<br />유장해</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td>100,000,000</td>" + strBr;
		str += "                               <td>100,000,000</td>" + strBr;
		str += "                               <td class='rln0'>20,000,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>상해<br />후유장해</td>" + strBr;
		str += "                               <td>100,000,000</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>해외발생<br />의료비</td>" + strBr;
		str += "                               <td>3,500,000</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />입원의료비</td>" + strBr;
		str += "                               <td>2,000,000</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />외래의료비</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td>150,000</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />처방조제<br />의료비</td>" + strBr;
		str += "                               <td>50,000</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td>50,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <th rowspan='5' scope='col'>질병</th>" + strBr;
		str += "                               <td>질병사망</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td>30,000,000</td>" + strBr;
		str += "                               <td>-</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>해외발생<br />의료비</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td>300,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />입원의료비</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td>1,000,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />외래의료비</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td>150,000</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;	
		str += "                           <tr>" + strBr;
		str += "                               <td>국내발생<br />처방조제<br />의료비</td>" + strBr;
		str += "                               <td>50,000</td>" + strBr;
		str += "                               <td>100,000</td>" + strBr;
		str += "                               <td>50,000</td>" + strBr;
		str += "                               <td class='rln0'>-</td>" + strBr;
		str += "                           </tr>" + strBr;	
		str += "                           <tr>" + strBr;
		str += "                               <td colspan='2'>배상책임<br />(면책금1만원)</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td>5,000,000</td>" + strBr;
		str += "                               <td class='rln0'>2,000,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td colspan='2'>휴대품손해<br />(맨책금1만원)</td>" + strBr;
		str += "                               <td>200,000</td>" + strBr;
		str += "                               <td>500,000</td>" + strBr;
		str += "                               <td>200,000</td>" + strBr;
		str += "                               <td class='rln0'>200,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td colspan='2'>특별비용</td>" + strBr;
		str += "                               <td>3,000,000</td>" + strBr;
		str += "                               <td>3,000,000</td>" + strBr;
		str += "                               <td>3,000,000</td>" + strBr;
		str += "                               <td class='rln0'>3,000,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                           <tr>" + strBr;
		str += "                               <td colspan='2'>항공기납치담보</td>" + strBr;
		str += "                               <td>70,000</td>" + strBr;
		str += "                               <td>70,000</td>" + strBr;
		str += "                               <td>70,000</td>" + strBr;
		str += "                               <td class='rln0'>70,000</td>" + strBr;
		str += "                           </tr>" + strBr;
		str += "                       </tbody>" + strBr;
		str += "                   </table>" + strBr;
		str += "                   <ul style='font-size:16px;'>" + strBr;
		str += "                       <li>" + strBr;
		str += "                           * 상해,질병 국내입원의료비는 본인 10% 부담금.<br />" + strBr;
		str += "                               상해,질병 국내외래의료비-의원 1만원,일반병원 1만5천원 종합병원 2만원공제.(1일1회당)<br />" + strBr;
		str += "                               상해,질병 국내처방조제의료비-1일1회당 8천원공제." + strBr;
		str += "                       </li>" + strBr;
		str += "                       <li>* 휴대품관련-1품목,1조,1쌍당 20만원한도</li>" + strBr;
		str += "                   </ul>" + strBr;
		str += "                   <ul style='font-size:16px;'>" + strBr;
		str += "                       <li>1. 보험 접수는 여행 종료일 다음날부터 2년 이내 접수하셔야 합니다.</li>" + strBr;
		str += "                       <li>2. 15세미만자.심실상실자 또는 심신 박약자의 사망을 보험사고로 한 보험계약은 무효로 합니다.</li>" + strBr;
		str += "                       <li>3. 여행자보험은 실손실 보상 보험으로 보상한도 내에서 심사지급되며 타보험사와 중복 가입시 비례보상됩니다.</li>" + strBr;
		str += "                       <li>4. 진료와 무관한 제비용(제증명료,의료보조기구 구입비)이나 입원 및 국내 통원치료시 치과치료,한방치료에서 발생한 비급여 의료비, 진료기관방문시 통원비용 및 업무 손실비용 등에 대해서는 보상되지 않습니다.</li>" + strBr;
		str += "                       <li>5. 교통사고 등 국민건강 보험공단의 적용을 받지 못하는 경우 치료비의 40% 이내에서 보상됩니다.</li>" + strBr;
		str += "                       <li>6. 상해사고로 인한 장해 판정은 사고일로부터 6개월이후 대학병원급의 의료기관에서 후유장애를 진단받으시길 바랍니다.</li>" + strBr;
		str += "                       <li>" + strBr;
		str += "                           7. 본인 부주의에 의한 휴대품 분실/파손 사고 청구시에 대해서는 보상이 불가합니다.<br />" + strBr;
		str += "                           -현금 및 유가증권, 신체보조장구(치아,틀니등)는 보상 불가합니다." + strBr;
		str += "                       </li>" + strBr;
		str += "                       <li>8. 여행자보험은 여행기간내 발생하는 사고에 대해 보장을 해드리며 기존 병력으로 인해 여행기간 중 발생되는\t 사고에 대해서는 보상하지 않습니다(예: 기왕증 등).</li>" + strBr;
		str += "                   </ul>" + strBr;
		str += "               </div>" + strBr;
		
		if (!"".equals(remarkList[0].passport_remark_ext.trim())) {
			str += "           <h3 class='cntl mgtp30'>여권/비자</h3>" + strBr;
			str += "               <div style='font-size:22px;'>" + strBr;
			if ("C".equals(remarkList[0].sign_code)) {
				str += "               ■ 여권 안내" + strBr;
				str += "               - 여권유효기간은 출발일 기준으로 6개월 이상 남아있어야 합니다." + strBr;
				str += "               (단. 단체비자 신청자의 경우 3개월 이상 남아있으면 가능합니다.)" + strBr;
				str += "               - 단수여권을 소지한 경우 출발일 기준으로 6개월 이상 유효해야 하며, 반드시 한번도 사용한 적이 없어야 합니다." + strBr;
				str += "               (단수여권 소지자는 필히 여권 사용 여부를 담당자에게 확인하여 주시기 바랍니다.)" + strBr;
				str += "               - 여권이 훼손된 경우 출국/입국이 불가능하오니 예약시 담당자에게 필히 상의하여 주시기 바랍니다." + strBr;
				str += "               ( 주의사항 : 찢어지거나 뜯어진 여권에 테이프나 본드 등으로 붙일 경우 출국에 제약을 받습니다.)" + strBr;
				str += "               " + strBr;
				str += "               ■ 비자 안내" + strBr;
				str += "               - 단체비자 여권 사본(사진면)을 팩스로 송부하여 주십시오. (여권 연장하신 분은 여권연장면도 송부하여 주십시오. )" + strBr;
				str += "               - 비자발급기간 : 4일소요 - 토요일 및 공휴일 제외" + strBr;
				str += "                   (중국 단체비자는 A4 용지 2장에 최소 5인 이상의 명단으로 발급이 되며, 중국 현지에서 분실시 중국 입국 / 출국이 불가능하오니" + strBr;
				str += "                           보관에 각별히 신경 써 주시기 바랍니다. 비자 분실로 발생되는 비용은 고객이 부담하여야 합니다.)" + strBr;
				str += "                   - 개인비자 : 여권원본(유효기간 6개월 이상 유효), 사진1장(증명 또는 여권용), 주민등록증 복사본 또는 명함, 개인비자비용(70,000원), 현지 주소 및 연락처 등을 보내주십시요." + strBr;
				str += "               (주민등록번호 뒷자리가 125 또는 225로 시작하시는 분들은 기본증명서 1통을 첨부해 주셔야 합니다.)" + strBr;
				str += "               - 시민권자(미국 & 외국) - 반드시 개인비자를 신청하셔야 합니다." + strBr;
			}
			str += "               " + remarkList[0].passport_remark_ext + strBr;
			str += "               </div>" + strBr;
		}
				
		if (!"".equals(remarkList[0].tour_ready_remark_ext.trim())) {
			str += "           <h3 class='cntl mgtp30'>여행준비물</h3>" + strBr;
			str += "           <div style='font-size:22px;'>" + strBr;		
			str += "           " + remarkList[0].tour_ready_remark_ext + strBr;
			str += "           </div>" + strBr;
		}
					
		if (!"".equals(remarkList[0].shopping_remark_ext.trim()) || remarkList[0].getShopping() != null && remarkList[0].getShopping().length >0) {
			
			str += "           <h3 class='cntl mgtp30'>쇼핑안내</h3>" + strBr;
			str += "           <div style='font-size:22px;'>" + strBr;
		
			if (remarkList[0].getShopping() != null && remarkList[0].getShopping().length > 0) {
				
				PackageDetailRemarkShopping[] shoppingList = remarkList[0].getShopping();
				
				str += "           <p class='baf_sp_p0'>쇼핑횟수 총 <span class='org01'>" + shoppingList.length + "</span> 회</p>" + strBr;
				str += "           <table summary='쇼핑내역 리스트' class='tblm03 mgtp15 mgbt30' style='font-size:16px;'>" + strBr;
				str += "               <caption class='blind'>쇼핑내역</caption>" + strBr;
				str += "               <colgroup>" + strBr;
				str += "                   <col width='32px'>" + strBr;
				str += "                   <col width='30%'>" + strBr;
				str += "                   <col width='30%'>" + strBr;
				str += "                   <col width=''>" + strBr;
				str += "               </colgroup>" + strBr;
				str += "               <!--1-->" + strBr;
				str += "               <tr>" + strBr;
				str += "                   <th class='mm' scope='col'>구분</th>" + strBr;
				str += "                   <th class='mm' scope='col'>쇼핑품목</th>" + strBr;
				str += "                   <th class='mm' scope='col'>쇼핑장소</th>" + strBr;
				str += "                   <th class='mm rln0' scope='col'>소요시간</th>" + strBr;
				str += "               </tr>" + strBr;
						
				if (shoppingList != null) {
					for (int i = 0; i < shoppingList.length; i++) {
						str += "       <tr>" + strBr;
						str += "           <td style='text-align:center;' rowspan='3'>" + shoppingList[i].shop_seq + "</td>" + strBr;
						str += "           <td style='text-align:center;'>" + shoppingList[i].shop_name + "</td>" + strBr;
						str += "           <td style='text-align:center;'>" + shoppingList[i].shop_place + "</td>" + strBr;
						str += "           <td style='text-align:center;' class='rln0'>" + shoppingList[i].shop_time + "</td>" + strBr;
						str += "       </tr>" + strBr;
						str += "       <tr>" + strBr;
						str += "           <th class='rln0' colspan='3' scope='row'>현지/귀국 후 환불여부</th>" + strBr;
						str += "       </tr>" + strBr;
						str += "       <tr>" + strBr;
						str += "           <td  style='text-align:center;' class='rln0' colspan='3'>" + shoppingList[i].shop_remark + "</td>" + strBr;
						str += "       </tr>" + strBr;
					}
				}
				str += "           </table>" + strBr;
			}
			
			str += "           " + remarkList[0].shopping_remark_ext + strBr;
			str += "           </div>" + strBr;
		}
		
		if (!"".equals(remarkList[0].package_remark_option_remark_ext.trim())) {
			str += "           <h3 class='cntl mgtp30'>선택관광/기타</h3>" + strBr;
			str += "           <div style='font-size:22px;'>" + strBr;
			
			str += "               <strong>[선택관광]</strong><br />" + remarkList[0].option_remark
							.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>") + "<br />" + strBr;
			str += "               <p>선택관광 참여여부는 자유롭게 선택 할 수 있으며, 미 참여시 추가적인 비용 또는 일정상 불이익은 없습니다. 가이드 및 인솔자가 동반하지 않은 자유시간에 고객님의 안전을 위하여 현지 주의사항을 숙지하시고 고객님의 과실과 건강상태로 인하여 발생한 안전사고에 대해서는 고객님의 책임임을 알려드립니다.</p>" + strBr;
			if (remarkList[0].getOption() != null && remarkList[0].getOption().length > 0) {
				str += "           <table class='tblm03 mgtp15 mgbt30' style='font-size:16px;' cellpadding='0' cellspacing='0' border='0' summary='선택관광리스트'>" + strBr;
				str += "               <caption class='blind'>선택관광리스트</caption>" + strBr;
				str += "               <thead>" + strBr;
				str += "                   <tr>" + strBr;
				str += "                       <th class='mm' style='width:7%;' rowspan='2'>번호</th>" + strBr;
				str += "                       <th class='mm' rowspan='2'>선택관광명</th>" + strBr;
				str += "                       <th class='mm' rowspan='2'>내용</th>" + strBr;
				str += "                       <th class='mm' rowspan='2' style='width:9%;'>비용</th>" + strBr;
				str += "                       <th class='mm' rowspan='2' style='width:9%;'>시간</th>" + strBr;
				str += "                       <th class='mm rln0' colspan='3' scope='colgroup'>미참가시</th>" + strBr;
				str += "                   </tr>" + strBr;
				str += "                   <tr>" + strBr;
				str += "                       <th class='mm' style='width:10%;'>대기<br />일정</th>" + strBr;
				str += "                       <th class='mm' style='width:10%;'>대기<br />장소</th>" + strBr;
				str += "                       <th class='mm rln0' style='width:10%;'>동행<br />여부</th>" + strBr;
				str += "                   </tr>" + strBr;
				str += "               </thead>" + strBr;
				str += "               <tbody>" + strBr;
				PackageDetailRemarkOption[] option = remarkList[0].getOption();
				for (int i = 0; i < option.length; i++) {
					str += "               <tr>" + strBr;
					str += "                   <td class='td0'>" + option[i].opt_seq + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_name + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_content + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_price + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_use_time + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_replace + "</td>" + strBr;
					str += "                   <td>" + option[i].opt_place + "</td>" + strBr;
					str += "                   <td class='rln0'>" + option[i].opt_companion + "</td>" + strBr;
					str += "               </tr>" + strBr;
				}
				str += "               </tbody>" + strBr;
				str += "           </table>" + strBr;
			}
			
			str += "               <br /><strong>[호텔설명]</strong><br />" + remarkList[0].hotel_remark
						.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>") + "<br />" + strBr;
			str += "               <br /><strong>[비고]</strong><br />" + remarkList[0].package_remark.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>") + strBr;
			str += "           </div>" + strBr;
		}
		
		if (!"".equals(remarkList[0].package_include_special.trim())) {
			str += "           <h3 class='cntl mgtp30'>추가사항</h3>" + strBr;
			str += "           <div style='font-size:22px;'>" + strBr;
			str += "           <!-- 20160115 해외여행 안전정보 시작 -->" + strBr;
		
			//해외여행 안전정보
			str += "               <h5 class='safe_title'>여행지 안전정보</h5>" + strBr;
			str += "               <div id='SafeinfoWarningArea'>" + strBr;
			if (remarkList[0].getWarning() != null && remarkList[0].getWarning().length > 0) {
				
				PackageDetailRemarkWarning[] warningList = remarkList[0].getWarning();
				
				for (int i = 0; i < warningList.length; i++) {
					
					str += "           <p class='safe_title2'>[" + warningList[i].country_name + "</p>" + strBr;
					str += "           <table cellpadding='0' cellspacing='0' border='0' style='font-size:16px;' class='tblm03 mgtp15 mgbt30' summary='여행지안전정보'>" + strBr;
					str += "               <caption class='blind'>여행지안전정보</caption>" + strBr;
					str += "               <thead>" + strBr;
					str += "                   <tr>" + strBr;
					str += "                       <th colspan='2' scope='colgroup'>여행정보단계</th>" + strBr;
					str += "                       <th scope='col'>여행지(국가 또는 지역)</th>" + strBr;
					str += "                   </tr>" + strBr;
					str += "               </thead>" + strBr;
					str += "               <tbody>" + strBr;
					str += "                   <tr>" + strBr;
					str += "                       <td style='width:10%;' class='td0'>1단계</td>" + strBr;
					str += "                       <td style='width:20%' class='td1'>여행유의(일부)</td>" + strBr;
					str += "                       <td>" + (("".equals(warningList[i].attention_note.trim()))?"<div style='height:16px;line-height:16px;font-size:22px;'> - </div>":warningList[i].attention_note.trim())+ "</td>" + strBr;
					str += "                   </tr>" + strBr;
					str += "                   <tr>" + strBr;
					str += "                       <td class='td0'>2단계</td>" + strBr;
					str += "                       <td class='td1'>여행자제(일부)</td>" + strBr;
					str += "                       <td>" + (("".equals(warningList[i].control_note.trim()))?"<div style='height:16px;line-height:16px;font-size:22px;'> - </div>":warningList[i].control_note.trim())+ "</td>" + strBr;
					str += "                   </tr>" + strBr;
					str += "                   <tr>" + strBr;
					str += "                       <td class='td0'>3단계</td>" + strBr;
					str += "                       <td class='td1'>철수권고(일부)</td>" + strBr;
					str += "                       <td>" + (("".equals(warningList[i].limita_note.trim()))?"<div style='height:16px;line-height:16px;font-size:22px;'> - </div>":warningList[i].limita_note.trim())+ "</td>" + strBr;
					str += "                   </tr>" + strBr;
					str += "               </tbody>" + strBr;
					str += "           </table>" + strBr;
				}
			}
			str += "               </div>" + strBr;
			str += "               <!-- 20160115 해외여행 안전정보 끝 -->" + strBr;
		
			str += "               " +  remarkList[0].package_include_special.replaceAll("\r\n", "<br/>").replaceAll("\n", "<br/>").replaceAll("\r", "<br/>") + strBr;
			str += "           </div>" + strBr;
		}
		
		str += "           </div>" + strBr;
		str += "           <span class='bdb3'></span>" + strBr;
		str += "       </div>" + strBr;
		str += "   </div>" + strBr;
		str += "</div>" + strBr;
		str += "</body>" + strBr;
		str += "</html>";

		File f = new File(strHtmlPath + "/PackageScheduleInfo.html");
		if (f.exists()) { //이전에 파일이 있으면 삭제
			f.delete();
		}

		try {
			FileOutputStream fos = new FileOutputStream(f);
			fos.write(str.getBytes());
			fos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
