package com.example.remotedata.find;

//小帮手
public class AttributeFindTips {

}
