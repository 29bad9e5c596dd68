package io.melsator.common.session

enum class PromoActionType {
    /**
     * The single promo action offered is creating a solo watch party.
     */
    CREATE_SOLO_WP
}
