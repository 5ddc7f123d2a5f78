/*
 * Holds a launch-advertising setup: an on/off flag and a list of launch-image entries. Each entry
 * has a display window, cover and jump links, a background, a type and a duration. Both the outer
 * bean and its nested entry class implement Parcelable, so the whole structure can be passed
 * between Android components. The outer writeToParcel hands the list to each entry's own
 * writeToParcel. The protected Parcel constructors, reached through the static CREATOR fields,
 * read the fields back in exactly the order they were written.
 */
package com.syritra.yiban.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AdvertiseBean implements Parcelable {

    /**
     * isOpen : 1
     * launchImageInfoVos : [{"startTime":0,"endTime":0,"coverUrl":"string","jumpUrl":"string","background":"string","type":0,"duration":0}]
     */

    private int isOpen;
    /**
     * May be null: writeTypedList and createTypedArrayList carry a null list across a parcel as
     * null, and an empty list as an empty list.
     */
    private List<LaunchImageInfoVosBean> launchImageInfoVos;

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public List<LaunchImageInfoVosBean> getLaunchImageInfoVos() {
        return launchImageInfoVos;
    }

    public void setLaunchImageInfoVos(List<LaunchImageInfoVosBean> launchImageInfoVos) {
        this.launchImageInfoVos = launchImageInfoVos;
    }

    @Override
    public int describeContents() {
        // Zero because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the int first and then the typed list, in this order;
        // reordering only one side would misread every field after the change.
        dest.writeInt(this.isOpen);
        dest.writeTypedList(this.launchImageInfoVos);
    }

    public AdvertiseBean() {
    }

    protected AdvertiseBean(Parcel in) {
        this.isOpen = in.readInt();
        // Uses the nested class's CREATOR, so each element is rebuilt by
        // LaunchImageInfoVosBean(Parcel); the result is a new ArrayList, not the instance that was
        // written.
        this.launchImageInfoVos = in.createTypedArrayList(LaunchImageInfoVosBean.CREATOR);
    }

    /**
     * The Android framework finds this public static field by name when it unparcels the class;
     * newArray lets it allocate typed arrays of the bean.
     */
    public static final Parcelable.Creator<AdvertiseBean> CREATOR = new Parcelable.Creator<AdvertiseBean>() {
        @Override
        public AdvertiseBean createFromParcel(Parcel source) {
            return new AdvertiseBean(source);
        }

        @Override
        public AdvertiseBean[] newArray(int size) {
            return new AdvertiseBean[size];
        }
    };

    /**
     * One launch-image entry; it is parceled inline inside the outer list, so its field order is
     * also part of the outer bean's parcel format.
     */
    public static class LaunchImageInfoVosBean implements Parcelable{
        /**
         * startTime : 0
         * endTime : 0
         * coverUrl : string
         * jumpUrl : string
         * background : string
         * type : 0
         * duration : 0
         */

        private int startTime;
        private int endTime;
        private String coverUrl;
        private String jumpUrl;
        private String background;
        private int type;
        private int duration;

        public int getStartTime() {
            return startTime;
        }

        public void setStartTime(int startTime) {
            this.startTime = startTime;
        }

        public int getEndTime() {
            return endTime;
        }

        public void setEndTime(int endTime) {
            this.endTime = endTime;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getBackground() {
            return background;
        }

        public void setBackground(String background) {
            this.background = background;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.startTime);
            dest.writeInt(this.endTime);
            // writeString accepts null, so an entry without URLs or background still round-trips,
            // with nulls.
            dest.writeString(this.coverUrl);
            dest.writeString(this.jumpUrl);
            dest.writeString(this.background);
            dest.writeInt(this.type);
            dest.writeInt(this.duration);
        }

        public LaunchImageInfoVosBean() {
        }

        protected LaunchImageInfoVosBean(Parcel in) {
            // Must mirror writeToParcel field for field: four ints and three strings, in the order
            // startTime, endTime, coverUrl, jumpUrl, background, type, duration.
            this.startTime = in.readInt();
            this.endTime = in.readInt();
            this.coverUrl = in.readString();
            this.jumpUrl = in.readString();
            this.background = in.readString();
            this.type = in.readInt();
            this.duration = in.readInt();
        }

        public static final Parcelable.Creator<LaunchImageInfoVosBean> CREATOR = new Parcelable.Creator<LaunchImageInfoVosBean>() {
            @Override
            public LaunchImageInfoVosBean createFromParcel(Parcel source) {
                return new LaunchImageInfoVosBean(source);
            }

            @Override
            public LaunchImageInfoVosBean[] newArray(int size) {
                return new LaunchImageInfoVosBean[size];
            }
        };
    }
}
