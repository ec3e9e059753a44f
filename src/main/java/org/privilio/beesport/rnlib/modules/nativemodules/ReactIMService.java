/*
 * Bridges the React Native IMService module to the RongIM client, mostly through BeeImManager's
 * RxJava observables. Most methods parse string conversation types with BeeConversationTypeUtil
 * and subscribe with a BeeRxSubscriber constructed with the caller's Promise. They resolve in
 * onNext after converting results into React maps or arrays. deleteConversation and getMessage use
 * RongIMClient.ResultCallback instead and settle the promise themselves. sendMessage builds RongIM
 * message content from a typed JavaScript map and reports send failures to AnalyticsManager as
 * well as to the promise.
 */
package org.privilio.beesport.rnlib.modules.nativemodules;

import android.net.Uri;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.privilio.beesport.base.BeeAppHelper;
import org.privilio.beesport.base.constant.BeeProbeEvents;
import org.privilio.beesport.base.manager.AnalyticsManager;
import org.privilio.beesport.base.manager.BeeImManager;
import org.privilio.beesport.feeds.util.EmotionParser;
import org.privilio.beesport.base.manager.BeeUserManager;
import org.privilio.beesport.base.manager.url.UrlUtils;
import org.privilio.beesport.base.model.api.resp.BeeApiIMGroupInfoResultModel;
import org.privilio.beesport.base.model.api.resp.BeeApiIMUserInfoModel;
import org.privilio.beesport.base.model.im.BeeIMBBTBCMessage;
import org.privilio.beesport.base.rx.BeeRxSubscriber;
import org.privilio.beesport.base.util.StringUtil;
import org.privilio.beesport.rnlib.utils.BeeConversationTypeUtil;
import org.privilio.beesport.rnlib.convert.ReactBridgeUtil;

import rx.Observable;
import rx.functions.Func1;

@ReactModule(name = "IMService")
public class ReactIMService extends BeeBaseReactContextJavaModule {

	public ReactIMService(ReactApplicationContext reactContext) {
		super(reactContext);
	}

	/**
	 * 拉取会话列表
	 *
	 * @see io.rong.imlib.model.Conversation.ConversationType
	 */
	@ReactMethod
	public void getConversationList(ReadableArray cTypes, final Promise promise) {
		// Rejects with -1 only when the current user has a non-empty debug token and
		// BeeAppHelper.isDisguisedUser() is false. A user with no debug token, or one flagged as
		// disguised, goes through.
		if (StringUtil.isNotNullOrEmpty(BeeUserManager.getCurrentUser().getDebugToken())
				&& !BeeAppHelper.isDisguisedUser()) {
			promise.reject("-1", "拉取失败！变身用户不允许连接IM");
			return;
		}
		// Keeps only the non-null string entries that parse to a known conversation type. For
		// example, an array holding one valid name, a number and a null yields a one-element list.
		// If no entry survives, the empty array is still passed on.
		List<Conversation.ConversationType> types = new ArrayList<>();
		for (int i = 0; i < cTypes.size(); i++) {
			if (!cTypes.isNull(i) && cTypes.getType(i) == ReadableType.String) {
				Conversation.ConversationType type = BeeConversationTypeUtil.parseConversationType(cTypes.getString(i));
				if (type != null) types.add(type);
			}
		}

		BeeImManager.getInstance().getConversationList(types.toArray(new Conversation.ConversationType[types.size()]))
				.subscribe(new BeeRxSubscriber(promise) {
					@Override
					public void onNext(Object resultConversation) {
						// The raw subscriber receives Object, and the cast expects the manager to
						// emit a List of WritableMap; that list goes through toReactConversations
						// before the promise resolves.
						resolveConversationList((List<WritableMap>) resultConversation);
					}

					public void resolveConversationList(List<WritableMap> conversations) {
						promise.resolve(BeeConversationTypeUtil.toReactConversations(conversations));
					}
				});
	}

	/**
	 * Uses the static BeeImManager.getConversation without the debug-token check, and passes
	 * parseConversationType's result on without testing it for null.
	 */
	@ReactMethod
	public void getConversation(String cType, String targetId, final Promise promise) {
		BeeImManager.getConversation(BeeConversationTypeUtil.parseConversationType(cType), targetId)
				.subscribe(new BeeRxSubscriber(promise) {
					@Override
					public void onNext(Object resultConversation) {
						resolveConversation((WritableMap) resultConversation);
					}

					public void resolveConversation(WritableMap conversation) {
						promise.resolve(conversation);
					}

				});
	}


	/**
	 * oldestMessageId and count go to the manager unchanged, and the direction string is parsed by
	 * parseMessageDirection. An empty cType or targetId makes checkValue reject with -1, and the
	 * method stops.
	 */
	@ReactMethod
	public void getMessages(final String cType, final String targetId, String direction, int oldestMessageId, int count, final Promise promise) {
		if (StringUtil.isNotNullOrEmpty(BeeUserManager.getCurrentUser().getDebugToken())
				&& !BeeAppHelper.isDisguisedUser()) {
			promise.reject("-1", "拉取失败！变身用户不允许连接IM");
			return;
		}
		if (!checkValue(cType, "cType", promise) || !checkValue(targetId, "type", promise)) return;
		BeeImManager.getInstance().getMessages(BeeConversationTypeUtil.parseConversationType(cType), targetId, BeeConversationTypeUtil.parseMessageDirection(direction), oldestMessageId, count)
				.subscribe(new BeeRxSubscriber(promise) {
					@Override
					public void onNext(Object resultMessages) {
						resolveMessages((WritableArray) resultMessages);
					}

					public void resolveMessages(WritableArray messages) {
						promise.resolve(messages);
					}

				});
	}

	/**
	 * BeeImManager.clearUnreadCount takes targetId before the conversation type, the reverse of
	 * this method's own order. The emitted value is resolved as is, without conversion.
	 */
	@ReactMethod
	public void clearUnreadCount(String cType, String targetId, final Promise promise) {
		BeeImManager.clearUnreadCount(targetId, BeeConversationTypeUtil.parseConversationType(cType))
				.subscribe(new BeeRxSubscriber<Object>(promise) {
					@Override
					public void onNext(Object resultResult) {
						promise.resolve(resultResult);
					}
				});
	}

	/**
	 * Checks type, targetId, targetType and the nested data map in that order and rejects on the
	 * first one missing. Empty strings get -1 through checkValue, and a null data map gets -1
	 * here. It then builds content by type: text, image, info or tbc.
	 */
	@ReactMethod
	public void sendMessage(final ReadableMap writableMap, final Promise promise) {
		if (writableMap == null) {
			promise.reject("-1", "message is empty");
			return;
		}
		String type = writableMap.getString("type");

		if (!checkValue(type, "type", promise)) return;
		String targetId = writableMap.getString("targetId");
		if (!checkValue(targetId, "targetId", promise)) return;
		String cType = writableMap.getString("targetType");
		if (!checkValue(cType, "cType", promise)) return;

		ReadableMap data = writableMap.getMap("data");
		if (data == null) {
			promise.reject("-1", "data can't be empty");
			return;
		}

		MessageContent messageContent = null;

		switch (type) {
			case "text":

				String content = data.getString("content");
				// The message body is the string form of EmotionParser.parseEmotions' output,
				// while the unparsed content is stored in extra, so both forms travel with the
				// message.
				messageContent = TextMessage.obtain(EmotionParser.parseEmotions(content, getReactApplicationContext()).toString());
				((TextMessage) messageContent).setExtra(content);

				break;

			case "image":
				String uri = data.getString("imageUri");
				// A remote URL becomes the image's remote URI. Anything else is parsed as a local
				// URI and passed to ImageMessage.obtain with true as the third argument.
				if (UrlUtils.isRemoteUrl(uri)) {
					messageContent = ImageMessage.obtain();
					((ImageMessage) messageContent).setRemoteUri(Uri.parse(uri));
				} else {
					messageContent = ImageMessage.obtain(null, Uri.parse(uri), true);
				}

				((ImageMessage) messageContent).setExtra(data.getString("extra"));

				break;
			case "info":

				String bbType = data.getString("type");
				String bbTitle = data.getString("title");
				String bbContent = data.getString("text");
				String bbThumb = data.getString("thumb");
				String imageUrl = data.getString("imageUrl");
				String linkUrl = data.getString("url");

				// The data keys type, title, text, thumb, imageUrl and url fill the six obtain
				// arguments in that order.
				messageContent = BeeIMBBTBCMessage.obtain(bbType, bbTitle, bbContent, bbThumb, imageUrl, linkUrl);

				break;
			case "tbc":

				String tbcTitle = data.getString("title");
				String tbcContent = data.getString("text");
				String tbcPrice = data.getString("price");
				String tbcDuration = data.getString("duration");
				String tbcThumb = data.getString("thumb");
				String itemId = data.getString("tbcId");

				// The data keys title, text, price, duration, thumb and tbcId fill the six obtain
				// arguments in that order.
				messageContent = BeeIMBBTBCMessage.obtain(tbcTitle, tbcContent, tbcPrice, tbcDuration, tbcThumb, itemId);

				break;

			default:

				break;
		}

		// An unrecognized type falls through the switch with messageContent still null, and ends
		// here with -2.
		if (messageContent == null) {
			promise.reject("-2", "unknow content");
			return;
		}

		BeeImManager.sendMessage(type, targetId, messageContent, BeeConversationTypeUtil.parseConversationType(cType))
				.subscribe(new BeeRxSubscriber() {
					@Override
					public void onNext(Object sendResult) {
						resolveSendResult((Integer) sendResult);
					}

					public void resolveSendResult(Integer messageId) {
						// A successful send resolves with toResult(messageId, null).
						promise.resolve(BeeConversationTypeUtil.toResult(messageId, null));
					}

					@Override
					public void onError(Throwable e) {
						Map probeParams = new HashMap<>();

						if (e instanceof BeeImManager.BeeImException) {
							BeeImManager.BeeImException beeImException = (BeeImManager.BeeImException) e;

							int code = beeImException.getCode();
							// A BeeImException with a non-zero code still resolves rather than
							// rejects, and an empty errorCode becomes -255. For example, code 5
							// with an empty errorCode resolves toResult(5, "-255"). A zero code
							// rejects with the exception's error code and message.
							if (code != 0) {
								String errorCode = beeImException.getErrorCode();
								if (StringUtil.isNullOrEmpty(errorCode)) {
									errorCode = "-255";
								}
								promise.resolve(BeeConversationTypeUtil.toResult(code, errorCode));
							} else {
								promise.reject(beeImException.getErrorCode(), beeImException.getMessage());
							}
							probeParams.put("code", beeImException.getErrorCode());
							probeParams.put("msg", beeImException.getMessage());

						} else {
							// Any other throwable rejects with -1 and its toString() text.
							promise.reject("-1", e.toString());
							probeParams.put("code", "-1");
							probeParams.put("msg", e.getMessage());
						}

						// On every error path the probe records a code, a message and the whole
						// original request map under content before probe_im_send_error is
						// tracked.
						probeParams.put("content", ReactBridgeUtil.toMap(writableMap));

						AnalyticsManager.trackEvent(BeeProbeEvents.BeeProbeName.probe_im_send_error.getName(), probeParams);
					}
				});

	}

	/**
	 * When value is null or empty, rejects with -1 and "<msg> can't bee null" and returns false.
	 * Callers must return at once on false, because the promise is already settled.
	 */
	private boolean checkValue(String value, String msg, final Promise promise) {
		if (StringUtil.isNullOrEmpty(value)) {
			promise.reject("-1", msg + " can't bee null");
			return false;
		}
		return true;
	}

	@ReactMethod
	public void deleteConversation(String type, String targetId, final Promise promise) {
		// An unknown type rejects with -1 and an empty targetId with -2, both before RongIM is
		// called.
		Conversation.ConversationType c = BeeConversationTypeUtil.parseConversationType(type);
		if (c == null) {
			promise.reject("-1", "type is unknown");
			return;
		}
		if (StringUtil.isNullOrEmpty(targetId)) {
			promise.reject("-2", "targetId can't be null");
			return;
		}
		BeeImManager.deleteConversation(c, targetId, new RongIMClient.ResultCallback() {
			@Override
			public void onSuccess(Object o) {
				resolveDeleteResult((Boolean) o);
			}

			public void resolveDeleteResult(Boolean deleteResult) {
				promise.resolve(deleteResult);
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				// RongIM errors reject with the numeric error value as a string, together with the
				// error's message.
				promise.reject(String.valueOf(errorCode.getValue()), errorCode.getMessage());

			}
		});
	}

	/**
	 * Resolves with the Boolean that BeeImManager.deleteMessage emits.
	 */
	@ReactMethod
	public void deleteMessage(int messageId, final Promise promise) {
		BeeImManager.deleteMessage(messageId)
				.subscribe(new BeeRxSubscriber(promise) {
					@Override
					public void onNext(Object resultDeleteResult) {
						resolveDeleteResult((Boolean) resultDeleteResult);
					}

					public void resolveDeleteResult(Boolean deleteResult) {
						promise.resolve(deleteResult);
					}

				});
	}

	/**
	 * Goes straight to RongIMClient rather than BeeImManager. The found Message is converted by
	 * toReactMessage, and errors reject with errorCode.getValue() as a string.
	 */
	@ReactMethod
	public void getMessage(int messageId, final Promise promise) {
		RongIMClient.getInstance().getMessage(messageId, new RongIMClient.ResultCallback() {
			@Override
			public void onSuccess(Object o) {
				resolveMessage((Message) o);
			}

			public void resolveMessage(Message message) {
				promise.resolve(BeeConversationTypeUtil.toReactMessage(message));
			}

			@Override
			public void onError(RongIMClient.ErrorCode errorCode) {
				promise.reject(String.valueOf(errorCode.getValue()), errorCode.getMessage());
			}
		});
	}

	/**
	 * Resolves with the fetched user info after toReactUserInfo converts it.
	 */
	@ReactMethod
	public void getUserInfo(String uid, final Promise promise) {
		BeeImManager.getInstance().fetchUserInfo(uid)
				.subscribe(new BeeRxSubscriber(promise) {
					@Override
					public void onNext(Object userInfoResult) {
						resolveUserInfo((BeeApiIMUserInfoModel) userInfoResult);
					}

					public void resolveUserInfo(BeeApiIMUserInfoModel resultUserInfo) {
						promise.resolve(BeeConversationTypeUtil.toReactUserInfo(resultUserInfo));
					}

				});
	}

	/**
	 * Chains two fetches: the group info becomes a map, and when it carries a non-empty
	 * customerId, that customer's user info is fetched and added under customerInfo before the
	 * single map resolves. For example, a customerId of "42" yields the group map plus
	 * customerInfo for user 42.
	 */
	@ReactMethod
	public void getGroupInfo(String gid, final Promise promise) {
		BeeImManager.getInstance().fetchGroupInfo(gid).flatMap(new Func1() {
			@Override
			public Object call(Object model) {
				return resolveGroup((BeeApiIMGroupInfoResultModel) model);
			}

			public Observable<WritableMap> resolveGroup(BeeApiIMGroupInfoResultModel infoResultModel) {
				// The map is final so the inner function can add customerInfo to the same instance
				// it returns.
				final WritableMap conversation = BeeConversationTypeUtil.toReactGroupInfo(infoResultModel);
				if (infoResultModel != null && StringUtil.isNotNullOrEmpty(infoResultModel.getCustomerId())) {
					return BeeImManager.getInstance().fetchUserInfo(infoResultModel.getCustomerId())
							.map(new Func1() {
								@Override
								public Object call(Object customerResult) {
									return resolveCustomer((BeeApiIMUserInfoModel) customerResult);
								}

								public WritableMap resolveCustomer(BeeApiIMUserInfoModel customerResult) {
									conversation.putMap("customerInfo", BeeConversationTypeUtil.toReactUserInfo(customerResult));
									return conversation;
								}
							});
				}
				// With no customer to look up, the group map is emitted at once through
				// Observable.just, so both branches give flatMap an Observable of one map.
				return Observable.just(conversation);
			}
		}).subscribe(new BeeRxSubscriber(promise) {
			@Override
			public void onNext(Object conversationResult) {
				resolveConversation((WritableMap) conversationResult);
			}

			public void resolveConversation(WritableMap conversation) {
				promise.resolve(conversation);
			}

		});


	}
}
