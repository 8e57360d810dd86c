package com.solnerel.recommend;

/**
 * Recommendation helper that the dream category adapter creates; it offers nothing more.
 */
public class RecommendHelper {
}
