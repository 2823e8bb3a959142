/*
 * Lombok @Data holder for status fields and a data object wrapping records, each with an int id, a
 * title, content, a creation time and an int isRead.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class XiaoXiBean {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private List<RecordsDTO> records;

        @Data
        public static class RecordsDTO {
            private int id;
            private String title;
            private String content;
            private String createTime;
            private int isRead;
        }
    }
}
