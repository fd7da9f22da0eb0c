/*
 * Picker list levels; the load tasks set one after filling each list.
 */
package com.jaldavo.international.activity.address;

enum AddressLevel {
    COUNTRY,
    CITY,
    LOCAL_PROVINCE,
    LOCAL_CITY,
    LOCAL_DIST;
}
