package com.example.remotedata.activites;

import com.example.remotedata.find.AttributeFindActivites;

/**
 * An activity the user signed up for: the same object as the activities found.
 */
public class AttributeActivites extends AttributeFindActivites {
}
