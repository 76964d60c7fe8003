// Stand-in for com.viterbi.basecore, the maker's ad SDK.
package com.viterbi.basecore;

public enum CorePage { MAIN_THREE }