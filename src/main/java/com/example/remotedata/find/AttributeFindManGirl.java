package com.example.remotedata.find;

/**
 * 型男靓女秀: a show page, with the same title, cover and url as a news item.
 */
public class AttributeFindManGirl extends AttributeFindNews {
}
