package com.example.remotedata.find;

/**
 * 活动: an activity page, with the same title, cover and url as a news item.
 */
public class AttributeFindActivites extends AttributeFindNews {
}
