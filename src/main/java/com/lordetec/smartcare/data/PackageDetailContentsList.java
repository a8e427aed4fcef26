/*
 * One content item of a package day: a title, an int content_code, description, image, URL, info
 * and display-type strings, plus file_path_string packing several path entries into one string.
 */
package com.lordetec.smartcare.data;

import java.util.ArrayList;

public class PackageDetailContentsList {
    public String content_title;
    public int content_code;
    public String short_description_ext;
    public String description_ext;
    public String file_path_string;
    public ArrayList<String> getFilePathString(){
        ArrayList<String> listPath = new ArrayList<String>();

        if(!"".equals(file_path_string)){
            String[] listTemp = null;
            String[] listInfo = null;

            if(file_path_string.contains("|")) {
                listTemp = file_path_string.split("\\|");
            }
            else{
                listTemp = new String[1];
                listTemp[0] = file_path_string;
            }

            if(listTemp != null && listTemp.length > 0){
                String sURL = "";
                for(int i = 0; i < listTemp.length; i++){
                    listInfo = listTemp[i].split(":", 2);
                    if(listInfo != null && listInfo.length >= 2){
                        sURL = listInfo[1];
                        listPath.add(sURL);
                    }
                }
            }
        }
        return listPath;
    }

    public String img_file_alt_tag_ext;
    public String img_file_url_ext;
    public String content_url_ext;
    public String content_info_ext;
    public String content_display_type_ext;
}
