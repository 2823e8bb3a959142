/*
 * Carries one position, as string latitude and longitude, for a shipping note number.
 */
package com.cynelio.driver.request.bean;

import lombok.Data;

@Data
public class TrackInputBean {
    private String latitude;
    private String longitude;
    private String shippingNoteNumber;
}
