# Unpacks the AARs, links the resources with Debian's aapt and compiles the R classes.
# Usage: sh build/android.sh <jar class path>   (run by Maven at generate-sources)
set -e
CP="$1"
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/gen
mkdir -p $T/aar $T/gen $T/lib-classes/com/android/tools
RES=""; PKGS=""
for a in $T/aars/*.aar; do
    n=$(basename "$a" .aar)
    case "$n" in refresh-*)   # SmartRefreshLayout 2.x is built against android.support
        java -cp "$CP" build/Jetify.java "$a" $T/jetified.aar
        a=$T/jetified.aar ;;
    esac
    d=$T/aar/$n
    unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $T/lib-classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $T/lib-classes; done
    if [ -d "$d/res" ] && [ -n "$(ls "$d/res")" ]; then
        for v in "$d"/res/values*/*.xml; do
            [ -f "$v" ] && sed -i -e 's/<id name=/<item type="id" name=/g' \
                -e 's/\(<attr name="android:[A-Za-z]*"\) format="[^"]*"/\1/g' \
                -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$v"
        done
        RES="$RES -S $d/res"
        PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -I $FRAMEWORK -M src/main/AndroidManifest.xml -S src/main/res $RES \
    -A src/main/assets --extra-packages "${PKGS#:}" -J $T/gen -F $T/resources.ap_
javac -nowarn -d $T/lib-classes $(find $T/gen -name R.java)
cat > $T/lib-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.jp.camera.shinecolor
PROPS
