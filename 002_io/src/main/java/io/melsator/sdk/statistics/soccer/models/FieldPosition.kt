/*
 * Field-position codes; their declaration order sets their ordinals, so reordering changes
 * comparisons.
 */
package io.melsator.sdk.statistics.soccer.models

enum class FieldPosition {
    GK,

    RFB,
    LFB,
    LCB,
    RCB,
    CB,
    LWB,
    RWB,

    CM,
    LM,
    RM,
    DM,
    LDM,
    RDM,
    AM,

    S,
    LS,
    RS,
    CF,
    LF,
    RF,
    LW,
    RW,
}
