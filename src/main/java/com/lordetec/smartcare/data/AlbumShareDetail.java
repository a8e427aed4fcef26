package com.lordetec.smartcare.data;

/**
 * One shared album entry. mine is an int flag, not a boolean.
 */
public class AlbumShareDetail {
    public int album_seq_no;
    public int cus_no;              // 고객 번호
    public String res_code;       // 예약 코드
    public String pro_code;
    public String filename;       // 파일명
    public int mine;                // 본인/아닌 구분
}
