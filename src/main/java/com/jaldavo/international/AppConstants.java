package com.jaldavo.international;

public final class AppConstants {

}
