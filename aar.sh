#!/bin/sh
# Run by exec-maven-plugin after dependency:copy-dependencies put the AARs into target/dependency.
# AAR classes -> target/classes (already on kotlinc/javac/surefire classpaths); app + AAR res -> Debian aapt ->
# target/app.ap_ (Robolectric) + app R.java; each AAR package gets an R whose nested classes extend the app's.
set -e
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml)
R=target/generated-sources/r S= P=
mkdir -p target/classes $R
for f in target/dependency/*.aar; do
  [ -f "$f" ] || continue
  d=${f%.aar}
  rm -rf $d && unzip -qo $f -d $d && rm $f  # rm: next build re-copies only the current AAR set
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d target/classes; done
  if [ -d $d/res ]; then  # aapt2 accepts, aapt1 rejects: <id name=x/>, format= on android: attrs, forward @id/
    find $d/res -name '*.xml' | xargs -r sed -i -e 's/<id name=/<item type="id" name=/' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/' -e 's|"@id/|"@+id/|g'
  fi
  P="$P $(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
done
for d in target/dependency/*/; do [ ! -d $d/res ] || S="$S -S $d/res"; done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J $R -F target/app.ap_
A=$R/$(echo $APP | tr . /)/R.java
T=$(sed -n 's/^ *public static final class \([a-z]*\) .*/\1/p' $A)
sed -i 's/public static final class/public static class/' $A
for p in $P; do  # the JVM resolves getstatic androidx/core/R$attr.x to the inherited field
  mkdir -p $R/$(echo $p | tr . /)
  { echo "package $p; public final class R {"
    for t in $T; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > $R/$(echo $p | tr . /)/R.java
done
