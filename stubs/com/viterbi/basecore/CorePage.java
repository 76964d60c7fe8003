// Stand-in for the maker's ad SDK com.viterbi.basecore.
package com.viterbi.basecore;

public enum CorePage { MAIN_THREE }
