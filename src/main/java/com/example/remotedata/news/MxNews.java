/*
 * Adds nothing to BaseCode; it only names a news response type.
 */
package com.example.remotedata.news;

import com.example.remotedata.BaseCode;

public class MxNews extends BaseCode {

}
