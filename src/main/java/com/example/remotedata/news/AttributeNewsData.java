/*
 * Adds nothing to AttributeData; it only names a news payload type.
 */
package com.example.remotedata.news;

import com.example.remotedata.AttributeData;

public class AttributeNewsData extends AttributeData{

}
