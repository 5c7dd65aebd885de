package com.gartatra.pad.model;

/**
 * Reply that only carries code and msg (collect / uncollect).
 */
public class RsMusicscoreModel extends BaseModel {
}
