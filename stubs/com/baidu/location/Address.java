/*
 * Stand-in for the Baidu location SDK's address (com.baidu.location), which Maven Central does
 * not serve: the parts of the place where a location lies, as Android's Geocoder names them.
 */
package com.baidu.location;

public class Address {

    public final String country;
    public final String province;
    public final String city;
    public final String district;
    /**
     * The SDK's Address also has a streetNumber field, which this lacks.
     */
    public final String street;
    /** The whole address in one line. */
    public final String address;

    public Address(String country, String province, String city, String district, String street,
            String address) {
        this.country = country;
        this.province = province;
        this.city = city;
        this.district = district;
        this.street = street;
        this.address = address;
    }
}
