package app.city.feature.data.source.model;

import android.text.TextUtils;

/**
 * A city: its ad code, names and coordinates (kept as text), and whether it is the current city
 * in a list.
 */
public class CityInfo {
    private String code;
    private String name = "";
    private String province;
    private String district;
    private String latitude;
    private String longitude;
    private String altitude;
    private boolean current;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /** The city id that the weather service takes: the ad code. */
    public String getCityId() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCityName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLat() {
        return latitude;
    }

    public String getLng() {
        return longitude;
    }

    /** The altitude in metres as text, or null when unknown. */
    public String getAltitude() {
        return altitude;
    }

    public boolean isCurrent() {
        return current;
    }

    public void setCurrent(boolean current) {
        this.current = current;
    }

    /** Whether both coordinates are known numbers. */
    public boolean hasLocation() {
        return isNumber(latitude) && isNumber(longitude);
    }

    private static boolean isNumber(String text) {
        try {
            Double.parseDouble(text);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The place as text: province, city and district, skipping the unknown parts. */
    public String getAddress() {
        StringBuilder address = new StringBuilder();
        for (String part : new String[]{province, name, district}) {
            if (!TextUtils.isEmpty(part) && address.indexOf(part) < 0) {
                address.append(part);
            }
        }
        return address.toString();
    }

    /** The line under the city name: its district, else its province. */
    public String getDetail() {
        return !TextUtils.isEmpty(district) ? district : province;
    }

    @Override
    public String toString() {
        return "CityInfo(code=" + code + ", name=" + name + ", district=" + district
                + ", latitude=" + latitude + ", longitude=" + longitude + ", current=" + current + ")";
    }
}
