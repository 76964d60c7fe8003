/*
 * Declares no fields or methods, so it carries no data.
 */
package com.garraro.neweditother1586.entitys;

public class HeFAirQualityNowDTO {
}
