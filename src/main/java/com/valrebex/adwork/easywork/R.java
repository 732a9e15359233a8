package com.valrebex.adwork.easywork;

public final class R {
}
