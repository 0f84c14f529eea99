/*
 * Names the app's screens as enum constants; adding or reordering constants changes their ordinal
 * values.
 */
package com.welvaren.app

enum class AppScreen {
    Auth, Dashboard, VoiceCapture, TextEntry, Timeline, Reports, Import, Exchange,
    Security, Locked, Settings, About, Calendar, EditCalendarEvent, CustomButtons, FamilyIdentification, ProfilePhoto, TranscriptDraft,
    ReviewQueue, EditProposal, EditExchange, Profiles, EditProfile, Expenses, ExchangeLocation
}
