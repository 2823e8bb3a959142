/*
 * Lombok @Data holder for status fields and a list of vo entries, each holding a path.
 */
package com.cynelio.driver.bean;

import java.util.List;

import lombok.Data;

@Data
public class Loc {
    private int res;
    private int code;
    private boolean success;
    private String msg;
    private DataDTO data;

    @Data
    public static class DataDTO {
        private List<VoDTO> vo;

        @Data
        public static class VoDTO {
            /**
             * Nested lists of Double; nothing here fixes how many values each inner list holds.
             */
            private List<List<Double>> path;
        }
    }
}
