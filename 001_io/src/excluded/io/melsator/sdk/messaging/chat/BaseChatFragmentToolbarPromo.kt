// Out of the build: BaseChatFragment's member proceedPromo, moved here from BaseChatFragment.kt. It reads
// title/text/imageUrl/showAvatar from a promo, which MessengerPromo (an enum) does not have, and it
// shadowed the fitting extension BaseChatFragment.proceedPromo in BaseChatFragmentProceedPromo.kt.
    protected fun proceedPromo(promo: MessengerPromo?) {
        // In the portrait overlay the toolbar is left untouched and nothing is launched.
        if (isPortraitOverlay()) return
        SLRLog.d(TAG, "show promo ${promo} toolTipHint $toolTipHint canUseBinding ${!canUseBinding}")
        // canUseBinding is read when the coroutine runs, not when it is launched.
        this.uiScope.launch {
            // Null-pointer, illegal-argument and illegal-state exceptions end the update quietly,
            // possibly after some children were already changed; other exceptions propagate.
            try {
                if (!canUseBinding) return@launch
                // Toolbar children are matched by id; children with other ids are left as they
                // are.
                toolbar.children.forEach {
                    when (it.id) {
                        R.id.slChatTV -> {
                            (it as TextView).text =
                                if (promo == null) {
                                    // Without a promo the chat title is shown; a zero resource id
                                    // gives an empty text instead.
                                    R.string.slr_title_chat.takeIf { it != 0 }
                                        ?.let { resources.getString(it) }
                                        ?: ""
                                } else {
                                    // The text is title, space, body and a newline. A two-letter
                                    // title and a five-letter body put white over 0 to 2 and grey
                                    // over 3 to 8.
                                    SpannableString(
                                        "${promo.title()} ${promo.text}\n"
                                    ).apply {
                                        setSpan(
                                            ForegroundColorSpan(Color.WHITE),
                                            0,
                                            0 + promo.title().length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )

                                        setSpan(
                                            ForegroundColorSpan(Color.parseColor("#FF8EA1B2")),
                                            promo.title().length + 1,
                                            promo.title().length + 1 + promo.text.length,
                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                        )
                                    }
                                }

                        }
                        R.id.slChatIVPromo -> {
                            // The image is hidden when there is no promo, the url is empty or
                            // showAvatar is false; a null promo reads as a null url.
                            if (promo?.imageUrl.isNullOrEmpty() || promo?.showAvatar == false) {
                                it.gone()
                            } else {
                                it.visible()
                                (it as ShapeableImageView).load(promo?.imageUrl) {
                                    // The avatar drawable stands in while loading and on failure,
                                    // and the result is cropped to a circle.
                                    placeholder(R.drawable.slr_avatar)
                                    error(R.drawable.slr_avatar)
                                    transformations(CircleCropTransformation())
                                }
                            }
                        }
                    }
                }
            } catch (e: NullPointerException) {
                //nop
            } catch (e: IllegalArgumentException) {
                //nop
            } catch (e: IllegalStateException) {
                //nop
            }
        }
    }
